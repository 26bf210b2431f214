package com.melrolia.cloudcast.player;

import com.google.gson.JsonObject;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.cloudcast.player.listeners.Listeners;

/**
 * An audio player interface which encompasses reporting in its playback.
 */
public interface ReportingAudioPlayer {

    /**
     * Add an AudioPlayerListener that listens for events of the AudioPlayer
     */
    void addAudioPlayerListener(Listeners.AudioPlayerListener audioPlayerListener);

    /**
     * Remove an AudioPlayerListener that listens for events of the AudioPlayer
     */
    void removeAudioPlayerListener(Listeners.AudioPlayerListener audioPlayerListener);

    /**
     * Prepares a track to play and stores the info used for reporting
     *
     * @param playInfo     - The play info of the track to play
     * @param cloudcastKey - The key of the cloudcast
     * @param progress     - The seconds into the track to start from
     * @param situation    - A situation relating to this track
     * @param pingUUID     - A UUID that refers to the current ping
     * @param shouldPlay   - Whether it should play this track immediately
     */
    void load(PlayInfo playInfo, String cloudcastKey, int progress, JsonObject situation, String pingUUID, boolean shouldPlay);
    
    /**
     * Instruct the audio player to play the track
     */
    void play();

    /**
     * Instruct the audio player to pause. If the audio player is paused it will start playing.
     */
    void toggle();

    /**
     * Instruct the audio player to pause the track
     */
    void pause();
    
    /**
     * Instruct the audio player to jump to a location in the track
     *
     * @param seconds - The seconds into the track that it should jump to (seek to)
     */
    void seekTo(int seconds);

    /**
     * Returns the progress of the playback in seconds
     *
     * @return The seconds into the current track
     */
    int getAudioProgress();

    /**
     * Returns the duration of the track
     *
     * @return The length of the current track (or 0 if it does not know)
     */
    int getAudioDuration();

    /**
     * Get the current state of the audio player
     *
     * @return AudioState of the current player
     */
    AudioState getState();

    /**
     * Clears the current track
     */
    void clear();
    
    /**
     * Releases the audio player
     */
    void release();
    
    /**
     * Gives access to properties of the current track
     *
     * @return The AudioInfo with the parameters relating to the current track
     */
    AudioInfo getAudioInfo();


    /**
     * Returns an id that can be used to bind audio effects to the media player.
     *
     * @return The id of the current audio track being played
     */
    int getAudioSessionId();

    /**
     * Info about the current track
     */
    public static class AudioInfo {
        /**
         * These fields are package-private with no getters, so only code in this package can read
         * them.
         */
        PlayInfo playInfo;
        String cloudcastKey;
        JsonObject situation;
        String pingUUID;

        /**
         * A plain holder, and nothing here is checked or copied. situation keeps the caller's
         * JsonObject, so later changes to that object show through here. getAudioInfo builds a new
         * one on every call from the values of the last load.
         */
        public AudioInfo(PlayInfo playInfo, String cloudcastKey, JsonObject situation, String pingUUID) {
            this.playInfo = playInfo;
            this.cloudcastKey = cloudcastKey;
            this.situation = situation;
            this.pingUUID = pingUUID;
        }
    }
}

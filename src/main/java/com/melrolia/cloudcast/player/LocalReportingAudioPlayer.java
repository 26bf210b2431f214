package com.melrolia.cloudcast.player;

import android.content.Context;

import com.google.gson.JsonObject;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.cloudcast.logging.ThreadSafeAudioLogger;
import com.melrolia.cloudcast.player.listeners.Listeners;

/**
 * Implementation of ReportingAudioPlayer. Plays audio with a local AudioPlayer and reports
 * playback events through the logger.
 */
public class LocalReportingAudioPlayer implements ReportingAudioPlayer, Listeners.AudioPlayerListener {

    private AudioPlayer audioPlayer;
    private String cloudcastKey;
    private ThreadSafeAudioLogger logger;
    private JsonObject situation;
    protected String pingUUID;
    private PlayInfo playInfo;

    /**
     * Constructs LocalReportingAudioPlayer with a new {@link AudioPlayer} instance.
     * <p/>
     * See also {@link #LocalReportingAudioPlayer(AudioPlayer, ThreadSafeAudioLogger)} if you have an AudioPlayer going spare to prevent multiple AudioPlayer instances being created.
     *
     * @param context - Used by the AudioPlayer to create an instance.
     * @param logger - The Logger used.
     */
    public LocalReportingAudioPlayer(Context context, ThreadSafeAudioLogger logger) {
        this(new AudioPlayer(context), logger);
    }

    /**
     * Constructs LocalReportingAudioPlayer
     *
     * @param audioPlayer - The audio player used internally.
     * @param logger - The Logger used.
     */
    protected LocalReportingAudioPlayer(AudioPlayer audioPlayer, ThreadSafeAudioLogger logger) {
        this.audioPlayer = audioPlayer;
        this.logger = logger;
        this.audioPlayer.addAudioPlayerListener(this);
    }

    @Override
    public void addAudioPlayerListener(Listeners.AudioPlayerListener audioPlayerListener) {
        audioPlayer.addAudioPlayerListener(audioPlayerListener);
    }

    @Override
    public void removeAudioPlayerListener(Listeners.AudioPlayerListener audioPlayerListener) {
        audioPlayer.removeAudioPlayerListener(audioPlayerListener);
    }

    @Override
    public void load(PlayInfo playInfo, String cloudcastKey, int progress, JsonObject situation, String pingUUID, boolean shouldPlay) {
        // Reporting values are stored before the audio player loads, so state changes raised
        // during the load report the new cloudcast. playInfo must not be null, since its audio URI
        // is read.
        this.cloudcastKey = cloudcastKey;
        this.situation = situation;
        this.pingUUID = pingUUID;
        this.playInfo = playInfo;
        audioPlayer.load(playInfo.getAudioUri(), progress, shouldPlay);
    }

    @Override
    public void play() {
        audioPlayer.play();
    }

    @Override
    public void toggle() {
        audioPlayer.toggle();
    }

    @Override
    public void pause() {
        audioPlayer.pause();
    }

    /**
     * Sets the volume of the local AudioPlayer.
     *
     * @param volume - The volume passed to the AudioPlayer
     */
    public void setVolume(float volume) {
        audioPlayer.setVolume(volume);
    }

    @Override
    public void seekTo(int seconds) {
        // If we're not on the same time as the stored progress, request move to that time
        if (getAudioProgress() != seconds) {
            // Only a seek while PLAYING sends a stop event. It records where the played stretch
            // ended before the jump.
            switch (getState()) {
                case PLAYING:
                    logger.addReportingStopEvent(audioPlayer.getAudioProgress()); //seeking, so send the stop event for the last seek
                    break;
            }
            audioPlayer.seekTo(seconds);
        }
    }

    @Override
    public int getAudioProgress() {
        return audioPlayer.getAudioProgress();
    }

    @Override
    public int getAudioDuration() {
        return audioPlayer.getAudioDuration();
    }

    @Override
    public AudioState getState() {
        return audioPlayer.getState();
    }

    @Override
    public void clear() {
        // The stop event is sent before clearing, while the progress still belongs to the outgoing
        // track.
        logger.addReportingStopEvent(audioPlayer.getAudioProgress());
        audioPlayer.clear();
    }

    @Override
    public void release() {
        // Same order as clear(): report the stop at the last position, then release.
        logger.addReportingStopEvent(audioPlayer.getAudioProgress());
        audioPlayer.release();
    }

    @Override
    public AudioInfo getAudioInfo() {
        return new ReportingAudioPlayer.AudioInfo(playInfo, cloudcastKey, situation, pingUUID);
    }

    @Override
    public int getAudioSessionId() {
        return audioPlayer.getAudioSessionId();
    }


    /*
    ================ AudioPlayerListener ===================
     */

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onChangeState(AudioState newState) {
        switch (newState) {
            case PLAYING:
                // Events use the values from the last load. PLAYING starts a report, PAUSED and
                // EMPTY stop it, and the preparing states send nothing.
                logger.addReportingStartEvent(playInfo.getCloudcastID(), pingUUID, situation, audioPlayer.getAudioProgress());
                break;

            case PAUSED:
            case EMPTY:
                logger.addReportingStopEvent(audioPlayer.getAudioProgress());
                break;

            case PREPARING_TO_PLAY:
            case PREPARING_TO_PAUSE:
            default:
                break;
        }
    }

    @Override
    public void onProgress() {

    }

    @Override
    public void onFinished() {
    }
}

/*
 * Routes every playback command and query to whichever ReportingAudioPlayer is currently selected,
 * starting with the local player. It switches to a cast player when a media route carrying a cast
 * device is selected, and back to the local player when the route is unselected or the cast player
 * disconnects. Each switch moves the loaded item, position and playing state across. Listeners
 * registered here live in this object's own listener managers and are fed by one forwarding
 * listener attached to the selected player, so they keep receiving events after a switch. Audio
 * focus is requested before play or load and abandoned after pause.
 */
package com.melrolia.cloudcast.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.gson.JsonObject;
import com.melrolia.cloudcast.cast.CastAudioPlayer;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.cloudcast.logging.ThreadSafeAudioLogger;
import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.cloudcast.player.listeners.ListenersManager;
import com.melrolia.common.net.RestClient;

public class AudioPlayerMessenger
        extends MediaRouter.Callback
        implements ReportingAudioPlayer {

    /**
     * Holds the selected player and moves the forwarding listener and the current item from the
     * old player to the new one on each change.
     */
    private class SelectedAudioPlayerManager {
        private ReportingAudioPlayer mSelectedAudioPlayer;

        SelectedAudioPlayerManager(ReportingAudioPlayer audioPlayer) {
            setSelectedAudioPlayer(audioPlayer);
        }

        // Hands the current playback over to the newly selected player.
        void setSelectedAudioPlayer(ReportingAudioPlayer audioPlayer) {
            // Reselecting the same player does nothing, so it is neither reloaded nor
            // re-registered.
            if (audioPlayer != mSelectedAudioPlayer) {
                if (mSelectedAudioPlayer != null ) {
                    mSelectedAudioPlayer.removeAudioPlayerListener(mAudioPlayerListener);

                    // A null AudioInfo means nothing is loaded, so the new player is selected
                    // without a load.
                    AudioInfo info = mSelectedAudioPlayer.getAudioInfo();
                    if (info != null) {
                        // The new player takes the old player's position, and autoStart is true
                        // only if the old player reports PLAYING at this moment.
                        audioPlayer.load(info.playInfo
                                ,info.cloudcastKey
                                ,mSelectedAudioPlayer.getAudioProgress()
                                ,info.situation
                                ,info.pingUUID
                                ,mSelectedAudioPlayer.getState() ==
                                        AudioState.PLAYING);
                    }

                }
                mSelectedAudioPlayer  = audioPlayer;
                mSelectedAudioPlayer.addAudioPlayerListener(mAudioPlayerListener);
            }
        }

        ReportingAudioPlayer getSelectedAudioPlayer() {
            return mSelectedAudioPlayer;
        }
    };

    private SelectedAudioPlayerManager mSelectedAudioPlayerManager;

    /**
     * Stays null when the messenger is built with a null context; onRouteSelected reads the cast
     * token from it.
     */
    SharedPreferences mPreferences;
    private LocalReportingAudioPlayer mLocalReportingAudioPlayer;
    private Context mContext;
    private ListenersManager.AudioFocusListeners mAudioFocusListeners;
    private ListenersManager.AudioPlayerListeners mAudioPlayerListeners;
    /**
     * Tracks whether focus is held, so requestAudioFocus skips asking the system again while it
     * is.
     */
    private boolean mHasFocus;
    /**
     * Relays each event from the selected player to the listeners added through
     * addAudioPlayerListener.
     */
    Listeners.AudioPlayerListener mAudioPlayerListener =
            new Listeners.AudioPlayerListener() {
                @Override
                public void onError(Throwable t) {
                    mAudioPlayerListeners.onError(t);
                }

                @Override
                public void onChangeState(AudioState state) {
                    mAudioPlayerListeners.onChangeState(state);
                }

                @Override
                public void onProgress() {
                    mAudioPlayerListeners.onProgress();
                }

                @Override
                public void onFinished() {
                    mAudioPlayerListeners.onFinished();
                }

            };

    /**
     * Focus is requested before playback starts; requestAudioFocus does nothing unless the local
     * player is selected.
     */
    @Override
    public void play() {
        requestAudioFocus();
        mSelectedAudioPlayerManager.getSelectedAudioPlayer().play();
    }

    /**
     * Focus is given up only after the player has been told to pause.
     */
    @Override
    public void pause() {
        mSelectedAudioPlayerManager.getSelectedAudioPlayer().pause();
        abandonAudioFocus();
    }

    /**
     * Toggling and seeking go straight to the selected player and leave audio focus as it is.
     */
    @Override
    public void toggle() {
        mSelectedAudioPlayerManager.getSelectedAudioPlayer().toggle();
    }

    @Override
    public void seekTo(int position) {
        mSelectedAudioPlayerManager.getSelectedAudioPlayer().seekTo(position);
    }

    /**
     * Focus is requested even when autoStart is false.
     */
    @Override
    public void load(PlayInfo playInfo
            , String cloudcastKey
            , int position
            , JsonObject situation
            , String pingUUID
            , boolean autoStart) {
        requestAudioFocus();
        mSelectedAudioPlayerManager.getSelectedAudioPlayer()
                .load(playInfo
                        ,cloudcastKey
                        ,position
                        ,situation
                        ,pingUUID
                        ,autoStart);

    }

    @Override
    public AudioState getState() {
        return mSelectedAudioPlayerManager.getSelectedAudioPlayer()
                .getState();
    }

    @Override
    public int getAudioProgress() {
        return mSelectedAudioPlayerManager.getSelectedAudioPlayer()
                .getAudioProgress();
    }

    @Override
    public int getAudioDuration() {
        return mSelectedAudioPlayerManager.getSelectedAudioPlayer()
                .getAudioDuration();
    }

    @Override
    public int getAudioSessionId() {
        return mSelectedAudioPlayerManager.getSelectedAudioPlayer()
                .getAudioSessionId();
    }

    @Override
    public void clear() {
        mSelectedAudioPlayerManager.getSelectedAudioPlayer()
            .clear();
    }

    @Override
    public void release() {
        mSelectedAudioPlayerManager.getSelectedAudioPlayer()
                .release();
    }

    @Override
    public AudioInfo getAudioInfo() {
        return mSelectedAudioPlayerManager.getSelectedAudioPlayer()
                .getAudioInfo();
    }

    /**
     * Listeners are kept here rather than on the selected player, so a player switch does not drop
     * them.
     */
    @Override
    public void addAudioPlayerListener(Listeners.AudioPlayerListener listener) {
        mAudioPlayerListeners.addListener(listener);
    }

    @Override
    public void removeAudioPlayerListener(Listeners.AudioPlayerListener listener) {
        mAudioPlayerListeners.removeListener(listener);
    }

    /**
     * Routes without a CastDevice in their extras leave the current player selected.
     */
    @Override
    public void onRouteSelected(MediaRouter router,
                                MediaRouter.RouteInfo route) {
        Bundle extras = route.getExtras();
        CastDevice castDevice = CastDevice.getFromBundle(extras);
        if (castDevice != null) {
            // The token comes from the default shared preferences under the key "token" and is
            // null if it was never stored.
            String token = mPreferences.getString("token", null);
            CastAudioPlayer castAudioPlayer = new CastAudioPlayer(mContext,
                    castDevice,
                    token);
            // A cast disconnect falls back to the local player in the same way as an unselected
            // route.
            castAudioPlayer.setOnDisconnectListener(
                    new CastAudioPlayer.OnDisconnectListener() {
                        @Override
                        public void onDisconnect(CastAudioPlayer player) {
                            AudioPlayerMessenger.this.onDisconnect();
                        }
                    });

            // The outgoing player is kept so it can be paused once the handover has read its
            // state.
            ReportingAudioPlayer audioPlayer = mSelectedAudioPlayerManager.getSelectedAudioPlayer();
            // The handover reloads the cast player at the outgoing player's progress, playing if it
            // played; the outgoing player is paused after it.
            mSelectedAudioPlayerManager.setSelectedAudioPlayer(
                    castAudioPlayer);
            audioPlayer.pause();
        }
    }

    /**
     * Pauses the current player and reselects the local one, which is loaded at the same position.
     */
    @Override
    public void onRouteUnselected(MediaRouter router,
                                  MediaRouter.RouteInfo route) {
        onDisconnect();
    }

    public void addAudioFocusListener(Listeners.AudioFocusListener listener) {
        mAudioFocusListeners.addListener(listener);
    }

    public void removeAudioFocusListener(Listeners.AudioFocusListener listener) {
        mAudioFocusListeners.removeListener(listener);
    }

    /**
     * Reacts to system focus changes only after requestAudioFocus has registered it.
     */
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener
            = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // For a duckable loss the volume is set and playback continues; focus stays marked
                // as held.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                {
                    mLocalReportingAudioPlayer.setVolume(1);
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Temporary and permanent losses are handled alike: pause() also abandons focus,
                // then focus listeners are told.
                case AudioManager.AUDIOFOCUS_LOSS: {
                    mHasFocus = false;
                    pause();
                    mAudioFocusListeners.onLostAudioFocus();
                    break;
                }
                // On regaining focus the volume is restored, but playback is not resumed here.
                case AudioManager.AUDIOFOCUS_GAIN: {
                    mHasFocus = true;
                    mLocalReportingAudioPlayer.setVolume(1);
                    mAudioFocusListeners.onGainedAudioFocus();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Focus is requested only for the local player, because a cast player plays on the remote
     * device.
     */
    private void requestAudioFocus() {
        if (mContext == null ||
                mHasFocus ||
                mSelectedAudioPlayerManager.getSelectedAudioPlayer() !=
                        mLocalReportingAudioPlayer)
            return;

        AudioManager audioManager = ((AudioManager)
                mContext.getSystemService(Context.AUDIO_SERVICE));

        // Asks for long-lived focus on the music stream, with the shared listener receiving later
        // changes.
        int result = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        boolean hasFocus = result ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        // The volume is set only when the local player has something loaded, that is, when its
        // state is not EMPTY.
        if (hasFocus &&
                mLocalReportingAudioPlayer.getState() !=
                        AudioState.EMPTY) {
            mLocalReportingAudioPlayer.setVolume(1);
        }

        mHasFocus = hasFocus;
    }

    /**
     * Unlike the request, this runs whichever player is selected, and it always clears mHasFocus.
     */
    private void abandonAudioFocus() {
        if (mContext == null)
            return;
        AudioManager audioManager = ((AudioManager)
                mContext.getSystemService(Context.AUDIO_SERVICE));

        audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        mHasFocus = false;
    }

    private void onDisconnect() {
        ReportingAudioPlayer audioPlayer = mSelectedAudioPlayerManager.getSelectedAudioPlayer();
        // Pausing before the switch means the local player is usually loaded without autoStart,
        // unless the outgoing player still reports PLAYING.
        audioPlayer.pause();
        mSelectedAudioPlayerManager.setSelectedAudioPlayer(
                mLocalReportingAudioPlayer);
    }


    /**
     * The listener managers are built before the selection manager, so the forwarding listener it
     * attaches already has targets.
     */
    public AudioPlayerMessenger(Context context, LocalReportingAudioPlayer localReportingAudioPlayer) {
        mContext = context;
        mAudioFocusListeners = new ListenersManager.AudioFocusListeners();
        mAudioPlayerListeners = new ListenersManager.AudioPlayerListeners();
        mSelectedAudioPlayerManager = new SelectedAudioPlayerManager(localReportingAudioPlayer);

        mLocalReportingAudioPlayer = localReportingAudioPlayer;
        mLocalReportingAudioPlayer.addAudioPlayerListener(mAudioPlayerListener);

        if (context != null)
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Builds the local player with the default audio logger, which is created from the context and
     * REST client.
     */
    public AudioPlayerMessenger(Context context, RestClient restClient) {
       this(context, new LocalReportingAudioPlayer(context, ThreadSafeAudioLogger.defaultInstance(context, restClient)));
    }

}

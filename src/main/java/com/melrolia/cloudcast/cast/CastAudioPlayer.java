/*
 * Plays audio on a Cast receiver and exposes it through the ReportingAudioPlayer interface. The
 * constructor starts an asynchronous GoogleApiClient connection; once it connects, the Cast
 * application is launched and a CastMessenger is registered for its messages. Loads requested
 * before that point are queued in mRunOnConnected and replayed on connection. State reported by
 * the receiver flows through AudioStateManager into onStateChanged. That method refreshes position
 * and duration and restarts a Handler loop that estimates progress locally between receiver
 * queries.
 */
package com.melrolia.cloudcast.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.ReportingAudioPlayer;
import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.cloudcast.player.listeners.ListenersManager;

import java.io.IOException;

public class CastAudioPlayer implements ReportingAudioPlayer {

    private class CastClientListener extends Cast.Listener {

        @Override
        public void onApplicationDisconnected(int errorCode) {
            // Leaves the receiver application on the client, then notifies the owner so it can
            // drop this player.
            Cast.CastApi.leaveApplication(mApiClient);
            if (mOnDisconnectListener != null) {
                mOnDisconnectListener.onDisconnect(CastAudioPlayer.this);
            }
        }
    }

    private class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

        @Override
        public void onConnected(Bundle connectionHint) {
            // A suspended connection keeps its launched application, messenger and message
            // callbacks. The flag is restored and any queued load is run here, but nothing is
            // launched again.
            if (mWaitingForReconnect) {
                mWaitingForReconnect = false;
                mIsConnected = true;
                if (mRunOnConnected != null) {
                    mRunOnConnected.run();
                    mRunOnConnected = null;
                }
            } else {
                try {
                    ResultCallback<Cast.ApplicationConnectionResult> resultCallback =
                            new ResultCallback<Cast.ApplicationConnectionResult>() {
                                @Override
                                public void onResult(Cast.ApplicationConnectionResult result) {
                                    Status status = result.getStatus();
                                    if (status.isSuccess()) {
                                        mIsConnected = true;
                                        mCastMessenger = new CastMessenger(mApiClient);
                                        mCastMessenger.setAudioStateChangeListener(new AudioStateChangedListener());
                                        try {
                                            Cast.CastApi.setMessageReceivedCallbacks(
                                                    mApiClient, mCastMessenger.getNamespace(), mCastMessenger);
                                            // If we have stuff to do on connection, do it now
                                            if (mRunOnConnected != null) {
                                                mRunOnConnected.run();
                                                mRunOnConnected = null;
                                            }
                                        } catch (IOException e) {
                                            // If message callbacks cannot be registered, the
                                            // messenger is discarded and the client disconnected,
                                            // so no command can reach a half-set-up receiver.
                                            mCastMessenger = null;
                                            mIsConnected = false;
                                            mApiClient.disconnect();
                                        }
                                    } else {
                                        mIsConnected = false;
                                    }
                                }
                            };
                    // The false argument joins an already running instance instead of relaunching
                    // it. Everything that needs the messenger waits for this callback, because
                    // mCastMessenger is only created on success.
                    Cast.CastApi.launchApplication(mApiClient, "YOUR_CAST_APP_ID", false)
                            .setResultCallback(resultCallback);
                } catch (Exception e) {
                    mIsConnected = false;
                }
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            // Lets onConnected tell a resumed connection from a first one, so the application is
            // not launched a second time.
            mWaitingForReconnect = true;
            mIsConnected = false;
        }
    }

    private class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            // Shows the platform's resolution notification for the error code, then reports a
            // disconnect just as a receiver-side disconnect does.
            googleApiAvailability.showErrorNotification(context, result.getErrorCode());
            if (mOnDisconnectListener != null) {
                mOnDisconnectListener.onDisconnect(CastAudioPlayer.this);
            }
        }
    }

    public interface OnDisconnectListener {

        void onDisconnect(CastAudioPlayer castAudioPlayer);
    }

    private class AudioStateManager {

        private AudioState audioState = AudioState.EMPTY;

        AudioState getAudioState() {
            return this.audioState;
        }

        void setAudioState(AudioState audioState) {
            // Listeners fire only on a real transition. For example, calling play() twice in a row
            // notifies once, because the second PREPARING_TO_PLAY equals the stored state.
            boolean stateChanged = this.audioState != audioState;
            this.audioState = audioState;
            if (stateChanged) {
                onStateChanged(audioState);
            }
        }
    }

    private Context context;

    private CastMessenger mCastMessenger;

    private CastClientListener mCastClientListener = new CastClientListener();

    private ConnectionCallbacks mConnectionCallbacks = new ConnectionCallbacks();

    private ConnectionFailedListener mConnectionFailedListener = new ConnectionFailedListener();

    private GoogleApiClient mApiClient;

    /**
     * Set only while the connection is suspended; it is cleared on the next onConnected.
     */
    private boolean mWaitingForReconnect = false;

    private String mAccessToken;

    private AudioStateManager mAudioStateManager = new AudioStateManager();

    private ReportingAudioPlayer.AudioInfo mAudioInfo;

    private ListenersManager.AudioPlayerListeners mAudioPlayerListeners = new ListenersManager.AudioPlayerListeners();

    /**
     * Local guess of the playback position in seconds. It is advanced by the one-second observer
     * and overwritten by receiver replies.
     */
    private int mEstimatedProgress = 0;

    private int mDuration = 0;

    private Handler mProgressObserveHandler = null;

    private boolean mShouldObserveAudioProgress = false;

    private boolean mIsObservingAudioProgress = false;

    private boolean mIsConnected = false;

    /**
     * Holds at most one pending action. A second load before connecting replaces the first, so
     * only the latest item is played.
     */
    private Runnable mRunOnConnected = null;

    private OnDisconnectListener mOnDisconnectListener;

    public CastAudioPlayer(Context context, CastDevice castDevice, String accessToken) {
        this.context = context;
        Cast.CastOptions.Builder apiOptionsBuilder = Cast.CastOptions.builder(castDevice, mCastClientListener);

        mApiClient = new GoogleApiClient.Builder(context)
                .addApi(Cast.API, apiOptionsBuilder.build())
                .addConnectionCallbacks(mConnectionCallbacks)
                .addOnConnectionFailedListener(mConnectionFailedListener)
                .build();

        mApiClient.connect();

        mAccessToken = accessToken;

        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one. The first observer pass sees EMPTY and stops, leaving only
        // mShouldObserveAudioProgress set.
        mProgressObserveHandler = new Handler();
        startObservingAudioProgress();
    }

    @Override
    public void play() {
        // Commands are ignored until connected and loaded. The state moves to PREPARING_TO_PLAY
        // until the receiver reports the real state.
        if (mIsConnected && mAudioStateManager.getAudioState() != AudioState.EMPTY) {
            mCastMessenger.resume();
            mAudioStateManager.setAudioState(AudioState.PREPARING_TO_PLAY);
        }
    }

    @Override
    public void pause() {
        if (mIsConnected && mAudioStateManager.getAudioState() != AudioState.EMPTY) {
            mCastMessenger.pause();
            mAudioStateManager.setAudioState(AudioState.PREPARING_TO_PAUSE);
        }
    }

    @Override
    public void toggle() {
        AudioState playerState = getState();
        // Transitional states count as their target, so toggling during PREPARING_TO_PLAY pauses.
        // EMPTY and any other state do nothing.
        if (playerState == AudioState.PLAYING || playerState == AudioState.PREPARING_TO_PLAY) {
            this.pause();
        } else if (playerState == AudioState.PAUSED || playerState == AudioState.PREPARING_TO_PAUSE) {
            this.play();
        }
    }

    @Override
    public void seekTo(int seconds) {
        if (mCastMessenger != null) {
            // The estimate jumps to the target at once, so listeners see the new position before
            // the receiver confirms it. This needs only a messenger, not mIsConnected.
            mEstimatedProgress = seconds;
            mCastMessenger.seek(seconds);
        }
    }

    @Override
    public void load(final PlayInfo playInfo, final String cloudcastKey, final int startSeconds, final JsonObject situation, final String pingUUID, final boolean playOnLoad) {
        if (playInfo != null) {
            // The queued runnable calls load again after onConnected has set mIsConnected, so it
            // takes the connected branch.
            if (!mIsConnected) {
                // If we are not currently connected, load this item once we do get connected
                mRunOnConnected = new Runnable() {
                    @Override
                    public void run() {
                        load(playInfo, cloudcastKey, startSeconds, situation, pingUUID, playOnLoad);
                    }
                };
            } else {
                // Resetting both values keeps the previous item's duration from capping or
                // finishing the new one.
                mEstimatedProgress = 0;
                mDuration = 0;
                mCastMessenger.load(playInfo, cloudcastKey, situation, startSeconds, mAccessToken);
                mAudioStateManager.setAudioState(AudioState.PREPARING_TO_PLAY);
                mAudioInfo = new ReportingAudioPlayer.AudioInfo(playInfo, cloudcastKey, situation, pingUUID);
            }
        }
    }

    @Override
    public AudioState getState() {
        return mAudioStateManager.getAudioState();
    }

    @Override
    public int getAudioProgress() {
        return mEstimatedProgress;
    }

    @Override
    public int getAudioDuration() {
        return mDuration;
    }

    @Override
    public int getAudioSessionId() {
        // -1 means there is no local audio session id to give.
        return -1;
    }

    @Override
    public void clear() {
        // Nop
    }

    @Override
    public void release() {
        // Nop
    }

    @Override
    public ReportingAudioPlayer.AudioInfo getAudioInfo() {
        return mAudioInfo;
    }

    @Override
    public void addAudioPlayerListener(Listeners.AudioPlayerListener audioPlayerListener) {
        this.mAudioPlayerListeners.addListener(audioPlayerListener);
    }

    @Override
    public void removeAudioPlayerListener(Listeners.AudioPlayerListener audioPlayerListener) {
        this.mAudioPlayerListeners.removeListener(audioPlayerListener);
    }

    public void setOnDisconnectListener(OnDisconnectListener onDisconnectListener) {
        this.mOnDisconnectListener = onDisconnectListener;
    }

    private class AudioStateChangedListener implements CastMessenger.OnAudioStateChangeListener {

        @Override
        public void onAudioStateChanged(AudioState audioState) {
            mAudioStateManager.setAudioState(audioState);
        }
    }

    private void startObservingAudioProgress() {
        if (!mIsObservingAudioProgress) {
            // Set up the runnable that advances the estimated position once a second while playing
            Runnable observer = new Runnable() {
                @Override
                public void run() {
                    // The loop keeps rescheduling itself only while PLAYING. Any other state ends
                    // it and clears mIsObservingAudioProgress, so onStateChanged can start it
                    // again later.
                    if (getState() == AudioState.PLAYING && mShouldObserveAudioProgress) {
                        mIsObservingAudioProgress = true;
                        audioProgressObserverFired();
                        mProgressObserveHandler.postDelayed(this, 1000);
                    } else {
                        mIsObservingAudioProgress = false;
                    }
                }
            };
            mProgressObserveHandler.post(observer);
        }
        mShouldObserveAudioProgress = true;
    }

    private void audioProgressObserverFired() {
        // Advance the estimated progress by one second, capped at the duration
        mEstimatedProgress = Math.min(mEstimatedProgress + 1, mDuration);
        // Example: with duration 300 and estimate 19, the tick gives 20, and 20 % 20 == 0 triggers
        // a receiver query. While mDuration is 0 the estimate stays at 0, so every tick queries
        // the receiver.
        if (mEstimatedProgress % 20 == 0) {
            // Every 20 seconds, fetch the actual position from the receiver
            updateEstimatedProgress();
        }
        mAudioPlayerListeners.onProgress();
    }

    private void onStateChanged(AudioState newState) {
        // The reply arrives through a callback, so the finish check below may still use the
        // estimate as it stood before this request.
        updateEstimatedProgress();
        switch (newState) {
            case PAUSED:
                // If we have just finished, notify the listeners
                if (mDuration > 0 && mEstimatedProgress >= mDuration - 2) {
                    // We are finished
                    mAudioPlayerListeners.onFinished();
                }
                // falls through
            case PLAYING:
                // Restarts the once-a-second loop if it ended while the player was not playing.
                if (mShouldObserveAudioProgress) {
                    startObservingAudioProgress();
                }
                // Get an updated duration
                updateDuration();
                break;
            default:
                break;
        }
        mAudioPlayerListeners.onChangeState(newState);
    }

    private void updateEstimatedProgress() {
        mCastMessenger.getPosition(new CastMessenger.Callback() {
            @Override
            public void onCallback(JsonElement result) {
                // A JSON null reply, meaning no known position, resets the estimate to 0.
                mEstimatedProgress = result.isJsonNull() ? 0 : result.getAsInt();
            }
        });
    }

    private void updateDuration() {
        mCastMessenger.getDuration(new CastMessenger.Callback() {
            @Override
            public void onCallback(JsonElement result) {
                // A JSON null reply sets the duration to 0. That disables the finish check and
                // pins the progress estimate at 0 until a real duration arrives.
                mDuration = result.isJsonNull() ? 0 : result.getAsInt();
            }
        });
    }
}

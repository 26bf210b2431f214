/*
 * Runs the cloudcast player as an Android service that outlives the activities using it. onCreate
 * builds the player, with a shared logger and REST client, and the notification manager.
 * onStartCommand maps action intents to player calls, and bound clients reach the instance through
 * the binder. As an audio player listener it opens an audio effect session on first playback and,
 * while the app is in the background, starts a two-minute timer on pause. The app's foreground and
 * background calls decide whether a notification is shown or the service stops.
 */
package com.melrolia.cloudcast.service;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.audiofx.AudioEffect;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.JsonObject;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.cloudcast.helpers.CloudcastPlayerRemoteControl;
import com.melrolia.cloudcast.helpers.HandlerExecutor;
import com.melrolia.cloudcast.logging.ThreadSafeAudioLogger;
import com.melrolia.cloudcast.notifications.CloudcastPlayerNotificationManager;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.CloudcastPlayer;
import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.common.net.LifecycleRestClient;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.Executor;

public class CloudcastPlayerService extends Service implements Listeners.AudioPlayerListener {

    /**
     * Intent actions that onStartCommand maps to the matching player calls.
     */
    public final static String ACTION_LOAD = "com.melrolia.cloudcast.player.action.LOAD";
    public final static String ACTION_PLAY = "com.melrolia.cloudcast.player.action.PLAY";
    public final static String ACTION_PAUSE = "com.melrolia.cloudcast.player.action.PAUSE";
    public final static String ACTION_NEXT = "com.melrolia.cloudcast.player.action.NEXT";
    public final static String ACTION_PREVIOUS = "com.melrolia.cloudcast.player.action.PREVIOUS";
    public final static String ACTION_TOGGLE= "com.melrolia.cloudcast.player.action.TOGGLE";

    /**
     * Broadcast action registered in onCreate; when the extra below is set, the receiver also
     * pauses playback.
     */
    public final static String NOTIFICATION_CLOSE_BROADCAST_RECEIVER = "notification_close_broadcast_receiver";
    public final static String NOTIFICATION_PAUSE_PLAYBACK_EXTRA = "pause_playback";

    /**
     * Two minutes in milliseconds: 1000 * 60 * 2 = 120000.
     */
    private final static int INACTIVITY_TIMER_LENGTH = 1000*60*2;

    private Binder binder = new CloudcastPlayerServiceBinder();
    private CloudcastPlayerNotificationManager cloudcastPlayerNotificationManager;
    CloudcastPlayer cloudcastPlayer;
    /**
     * Set by onAppGoneToBackground and cleared by onAppCameToForeground. onChangeState reads it to
     * decide whether a pause should start the inactivity timer.
     */
    private boolean appInBackground = false;
    /**
     * Keeps startInactivityTimer from posting a second release while one is already pending.
     */
    private boolean inactivityTimerStarted = false;
    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * service.
     */
    private Handler inactivityTimer = new Handler();

    private BroadcastReceiver closeNotificationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the notification and pauses, then stops the service if the player is now
            // paused or empty.
            cloudcastPlayerNotificationManager.clearNotification();
            if(intent.getBooleanExtra(NOTIFICATION_PAUSE_PLAYBACK_EXTRA, false)) {
                getCloudcastPlayer().pause();
            }
            getCloudcastPlayer().pause();
            killIfNotPlaying();
        }
    };

    private boolean audioEffectControlSessionOpen = false;
    private Executor mExecutor = new HandlerExecutor();
    /**
     * One executor and REST client are shared by the logger and the player. onDestroy casts the
     * client back to LifecycleRestClient to shut it down.
     */
    private RestClient mRestClient = new LifecycleRestClient(mExecutor);

    @Override
    public void onCreate() {
        super.onCreate();
        ThreadSafeAudioLogger logger = ThreadSafeAudioLogger.defaultInstance(this, mRestClient);
        // The player must exist before the listener, remote control and notification close
        // receiver are attached, since each of them uses it.
        cloudcastPlayer = new CloudcastPlayer(this, logger, mRestClient);
        cloudcastPlayer.addAudioPlayerListener(this);
        cloudcastPlayerNotificationManager = new CloudcastPlayerNotificationManager(this);
        CloudcastPlayerRemoteControl.attach(this, cloudcastPlayer);
        // Register a broadcast receiver that gets triggered when the user clears the notification.
        registerReceiver(closeNotificationBroadcastReceiver, new IntentFilter(NOTIFICATION_CLOSE_BROADCAST_RECEIVER));
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android passes a null intent when it recreates a sticky service, so a restart runs no
        // action.
        if(intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if(action.equals(ACTION_PLAY)) {
                cloudcastPlayer.play();
            } else if(action.equals(ACTION_PAUSE)) {
                cloudcastPlayer.pause();
            } else if(action.equals(ACTION_NEXT)) {
                cloudcastPlayer.next();
            } else if(action.equals(ACTION_PREVIOUS)) {
                cloudcastPlayer.previous();
            } else if(action.equals(ACTION_TOGGLE)) {
                cloudcastPlayer.toggle();
            } else if(action.equals(ACTION_LOAD)) {
                // A load intent must carry "play_info" and "key" extras. Its situation object sets
                // "p_ref" to "notification".
                Bundle extras = intent.getExtras();
                String playInfoStr = extras.getString("play_info");
                PlayInfo playInfo = new PlayInfo(playInfoStr);
                String cloudcastKey = extras.getString("key");
                JsonObject situation = new JsonObject();
                situation.addProperty("p_ref", "notification");
                cloudcastPlayer.load(playInfo, cloudcastKey, situation, 0);
            }
        }
        // Asks Android to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes Android call onRebind when a client binds again after all clients
        // unbound.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((LifecycleRestClient)mRestClient).onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(closeNotificationBroadcastReceiver);
        int audioSessionId = cloudcastPlayer.getAudioSessionId();
        // A negative session id skips both the notification clear and closing the effect session.
        if(audioSessionId >= 0) {
            cloudcastPlayerNotificationManager.clearNotification();
            // Close Equalizer Session.
            if(audioEffectControlSessionOpen) {
                // Closes the audio effect session that onChangeState opened on first playback,
                // using the same session id and package name.
                Intent i = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
                i.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSessionId);
                i.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, this.getPackageName());
                sendBroadcast(i);
                audioEffectControlSessionOpen = false;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Runs when the user removes the app's task; the notification is cleared and the service
        // stops itself.
        cloudcastPlayerNotificationManager.clearNotification();
        stopSelf();
    }

    public void setNotificationActivityClass(Class<? extends Activity> activityClass) {
        cloudcastPlayerNotificationManager.setNotificationTargetActivityClass(activityClass);
    }

    // App Lifecycle

    /*
     * This method is called when the MainActivity (as example) goes to the background.
     *
     */
    public void onAppGoneToBackground() {
        // While audio is playing or about to play, the notification keeps the service visible. Any
        // other state goes to killIfNotPlaying.
        this.appInBackground = true;
        switch(cloudcastPlayer.getState()) {
            case PLAYING:
            case PREPARING_TO_PLAY:
                cloudcastPlayerNotificationManager.displayNotification();
                break;
            default:
                killIfNotPlaying();
                break;
        }
    }

    public void onAppCameToForeground() {
        this.appInBackground = false;
        // Returning to the foreground hides the notification and cancels any pending release,
        // because the UI now controls playback.
        cloudcastPlayerNotificationManager.clearNotification();
        interruptInactivityTimer();
    }

    // ***********************************************************************************
    // * Public Methods
    // ***********************************************************************************

    public CloudcastPlayer getCloudcastPlayer() {
        return cloudcastPlayer;
    }

    public boolean killIfNotPlaying() {
        boolean killed = false;
        // Only PAUSED and EMPTY release the player and stop the service. Any other state, such as
        // PLAYING or PREPARING_TO_PAUSE, leaves it running and returns false.
        switch(cloudcastPlayer.getState()) {
            case PAUSED:
            case EMPTY:
                cloudcastPlayer.release();
                CloudcastPlayerService.this.stopSelf();
                killed = true;
                break;
        }
        return killed;
    }

    // ***********************************************************************************
    // * Inactivity Timer
    // ***********************************************************************************

    private void startInactivityTimer() {
        // After INACTIVITY_TIMER_LENGTH the posted task releases the player but does not stop the
        // service.
        if(!inactivityTimerStarted) {
            inactivityTimer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cloudcastPlayer.release();
                }
            }, INACTIVITY_TIMER_LENGTH);
            inactivityTimerStarted = true;
        }
    }

    private void interruptInactivityTimer() {
        // A null token removes every pending post on this handler, and the timer is the only thing
        // posted to it.
        inactivityTimer.removeCallbacksAndMessages(null);
        inactivityTimerStarted = false;
    }

    // ***********************************************************************************
    // * Listeners
    // ***********************************************************************************

    @Override
    public void onChangeState(AudioState newState) {
        // A pause only starts the timer while the app is in the background. Reaching PLAYING
        // cancels the timer and opens the audio effect session once.
        switch(newState) {
            case PAUSED:
            case PREPARING_TO_PAUSE:
                if(appInBackground) {
                    // If the app is in the background, we start an inactively timeout of 2 minutes.
                    startInactivityTimer();
                }
                break;
            case PLAYING:
                // Open up a new Equalizer Session.
                int audioSessionId = cloudcastPlayer.getAudioSessionId();
                // The flag stops a new open broadcast on every return to PLAYING. It is only reset
                // when onDestroy closes the session.
                if((audioSessionId >= 0) & !(audioEffectControlSessionOpen)) {
                    String packageName = this.getPackageName();
                    Intent intent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
                    intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSessionId);
                    intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, packageName);
                    sendBroadcast(intent);
                    audioEffectControlSessionOpen = true;
                }
                interruptInactivityTimer();
                break;
        }
    }

    /**
     * Progress, error and finish events do not change the service's state.
     */
    @Override
    public void onProgress() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onFinished() {
    }

    // ***********************************************************************************
    // * Service Binder
    // ***********************************************************************************

    public class CloudcastPlayerServiceBinder extends Binder {

        /**
         * Returns the service instance itself, so a bound client calls its public methods
         * directly.
         */
        public CloudcastPlayerService getService() {
            return CloudcastPlayerService.this;
        }

    }
}

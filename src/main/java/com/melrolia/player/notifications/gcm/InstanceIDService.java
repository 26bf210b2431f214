/*
 * Reacts to instance-ID token refreshes by making a new token and registering it with the app's
 * server. The REST clients are built in the constructor on an executor that posts work to this
 * service's Handler. The NotificationHelper waits until onCreate, when the service has a usable
 * Context.
 */
package com.melrolia.player.notifications.gcm;

import android.os.Handler;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.melrolia.cloudcast.image.BitmapFetcher;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.Executor;
import com.melrolia.player.net.MelroliaRestClient;

public class InstanceIDService extends InstanceIDListenerService {

    /**
     * Created during construction, so it is bound to the Looper of the thread that makes the
     * service.
     */
    Handler mHandler = new Handler();
    /**
     * Runs callbacks by posting them to mHandler rather than on the calling thread.
     */
    Executor mExecutor = new Executor() {

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }
    };

    MelroliaRestClient mRestClient;
    NotificationHelper notificationHelper;

    public InstanceIDService() {
        RestClient client = new RestClient(mExecutor);
        mRestClient = new MelroliaRestClient(client, new BitmapFetcher(mExecutor));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here, not in the constructor, because NotificationHelper reads the application
        // context and preferences, which are not ready before onCreate.
        notificationHelper = new NotificationHelper(this, mRestClient);
    }

    @Override
    public void onTokenRefresh() {
        // generateNewToken returns null when token fetching fails, and that null is still passed
        // on for registration.
        String token = notificationHelper.generateNewToken();
        notificationHelper.registerGCMTokenWithMelroliaServer(token);
    }
}

// Stand-in for Play services' InstanceIDListenerService (play-services-iid, not served): the called members only. A
// device stand-in: starting the service with the action com.google.android.gms.iid.InstanceID, as a test or the start
// hands it, tells of a token refresh; onTokenRefresh then runs on a worker thread.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InstanceIDListenerService extends Service {

    public static final String ACTION_INSTANCE_ID = "com.google.android.gms.iid.InstanceID";
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID.equals(intent.getAction())) {
            worker.execute(this::onTokenRefresh);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Keeps each activity bound to the player service while it is started, and passes bind and unbind
 * events on to subclasses and to weakly held listeners. onStart starts and binds the service and
 * bumps a count of started activities that all instances share. When the connection arrives, the
 * service reference and flag are set, the remote queue is synced, the subclass hook runs, then the
 * listeners, then the foreground notice. onStop lowers the count and sends the background notice
 * once it reaches zero. If the flag is still set, it runs the unbind hooks, and it always unbinds.
 * Listeners added once a service reference exists are called back at once.
 */
package com.melrolia.player.activity;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melrolia.cloudcast.service.CloudcastPlayerService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class AudioActivity extends BaseActivity {

    /**
     * Set on connection and not reset to null anywhere in this class.
     */
    protected CloudcastPlayerService cloudcastPlayerService;
    /**
     * True from onServiceConnected until onStop or onServiceDisconnected; the notification helpers
     * and onStop check it before using the service.
     */
    protected boolean boundToService;
    private CloudcastPlayerServiceListeners listeners = new CloudcastPlayerServiceListeners();
    /**
     * Static, so it counts started-but-not-stopped instances across all subclasses. When A opens
     * B, B.onStart runs before A.onStop, so the count goes 1, 2, 1 and only reaches 0 when the
     * last one stops.
     */
    private static int activityCount = 0;

    @Override
    @TargetApi(14)
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(this, CloudcastPlayerService.class);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting as well as binding keeps the service alive after the last activity unbinds.
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Incremented here and decremented in onStop before the background check.
        activityCount += 1;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast only works for a binder returned by the service's own binder class, that
            // is, a bind within the same process.
            CloudcastPlayerService.CloudcastPlayerServiceBinder binder = (CloudcastPlayerService.CloudcastPlayerServiceBinder) service;
            cloudcastPlayerService = binder.getService();
            // getClass() gives the runtime subclass, so the notification leads back to whichever
            // activity bound last.
            cloudcastPlayerService.setNotificationActivityClass(AudioActivity.this.getClass());
            // Must be set before the foreground call below, which checks the flag.
            boundToService = true;
            cloudcastPlayerService.getCloudcastPlayer().syncWithRemoteQueue();
            // The subclass hook runs before the listeners are notified.
            onBindToCloudcastPlayerService();
            listeners.onBindToCloudcastPlayerService(cloudcastPlayerService);
            // onResume may already have run before the connection arrived, while the flag was
            // false, so the foreground notice is sent again here.
            handleNotificationForAppForeground();

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the flag cleared, onStop skips the listener unbind calls.
            boundToService = false;
        }

    };

    @Override
    public void onStop() {
        super.onStop();
        // Decremented before the background check so the last stopping activity sees 0.
        activityCount -= 1;

        // Runs before the flag is cleared below, because it checks boundToService.
        handleNotificationForAppBackground();
        if (boundToService) {
            onUnbindFromCloudcastPlayerService();
            listeners.onUnbindFromCloudcastPlayerService(cloudcastPlayerService);
            boundToService = false;
        }
        // Runs even when the flag was already cleared by onServiceDisconnected, since the binding
        // is still registered.
        unbindService(serviceConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // for when the app comes back into the foreground and the activity onstart is
        // not called (so the bind to the service is already made)
        handleNotificationForAppForeground();
    }

    /**
     * Hook for subclasses; called after the service field and flag are set.
     */
    public void onBindToCloudcastPlayerService() {

    }

    public void onUnbindFromCloudcastPlayerService() {

    }

    @Override
    protected void logout() {
        super.logout();
        // Uses the service reference without the flag check, so it needs the service to have
        // connected at least once.
        cloudcastPlayerService.getCloudcastPlayer().clear();
    }

    private void handleNotificationForAppForeground() {
        // remove notifications when app is in foreground
        if (boundToService) {
            cloudcastPlayerService.onAppCameToForeground();
        }
    }

    private void handleNotificationForAppBackground() {
        // tell the service once the last activity has stopped
        if (boundToService && activityCount == 0) {
            cloudcastPlayerService.onAppGoneToBackground();
        }
    }

    /**
     * Can used to listen when a service is available.
     */
    public void addWeakCloudcastPlayerServiceListener(CloudcastPlayerServiceListener listener) {
        // Duplicates are ignored. If a service reference exists, the listener is called back
        // immediately.
        listeners.addListener(listener);
    }

    public void removeCloudcastPlayerServiceListener(CloudcastPlayerServiceListener listener) {
        listeners.removeListener(listener);
    }


    public interface CloudcastPlayerServiceListener {
        void onBindToCloudcastPlayerService(CloudcastPlayerService cloudcastPlayerService);

        void onUnbindFromCloudcastPlayerService(CloudcastPlayerService cloudcastPlayerService);
    }

    /**
     * Manage the listener objects to avoid memory leaks.
     */
    public class CloudcastPlayerServiceListeners implements CloudcastPlayerServiceListener {

        /**
         * Weak references let a listener be collected without removing itself. Cleared entries are
         * pruned only while events are dispatched.
         */
        private ArrayList<WeakReference<CloudcastPlayerServiceListener>> listeners = new ArrayList<WeakReference<CloudcastPlayerServiceListener>>();

        public void addListener(CloudcastPlayerServiceListener l) {
            // return if already in list
            for (WeakReference<CloudcastPlayerServiceListener> listener : listeners) {
                // Identity comparison.
                if (l == listener.get()) {
                    return;
                }
            }
            listeners.add(new WeakReference<CloudcastPlayerServiceListener>(l));

            // Checks the reference rather than boundToService, so this also fires after an unbind.
            if (cloudcastPlayerService != null) {
                l.onBindToCloudcastPlayerService(cloudcastPlayerService);
            }

        }

        public void removeListener(CloudcastPlayerServiceListener l) {
            Iterator<WeakReference<CloudcastPlayerServiceListener>> i = listeners.iterator();
            while (i.hasNext()) {
                WeakReference<CloudcastPlayerServiceListener> listener = i.next();
                // Removes only the first match; addListener prevents duplicates anyway.
                if (listener.get() == l) {
                    i.remove();
                    break;
                }

            }
        }

        @Override
        public void onBindToCloudcastPlayerService(CloudcastPlayerService cloudcastPlayerService) {
            Iterator<WeakReference<CloudcastPlayerServiceListener>> iterator = listeners
                    .iterator();
            while (iterator.hasNext()) {
                WeakReference<CloudcastPlayerServiceListener> listener = iterator.next();
                if (listener.get() != null) {
                    listener.get().onBindToCloudcastPlayerService(cloudcastPlayerService);
                } else {
                    // Drops references whose listener has been collected.
                    iterator.remove();
                }
            }
        }

        @Override
        public void onUnbindFromCloudcastPlayerService(CloudcastPlayerService cloudcastPlayerService) {
            Iterator<WeakReference<CloudcastPlayerServiceListener>> iterator = listeners
                    .iterator();
            while (iterator.hasNext()) {
                WeakReference<CloudcastPlayerServiceListener> listener = iterator.next();
                if (listener.get() != null) {
                    listener.get().onUnbindFromCloudcastPlayerService(cloudcastPlayerService);
                } else {
                    // Same pruning as in the bind dispatch.
                    iterator.remove();
                }
            }
        }


    }
}

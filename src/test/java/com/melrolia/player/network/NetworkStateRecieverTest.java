package com.melrolia.player.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateRecieverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void whileEnabledAChangeToAConnectedNetworkCallsTheHandler() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        AtomicInteger calls = new AtomicInteger();
        NetworkStateReciever receiver = new NetworkStateReciever(app, calls::incrementAndGet);

        receiver.enable();
        connectivityChanged();
        assertEquals(1, calls.get());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        connectivityChanged();
        assertEquals(1, calls.get());

        receiver.disable();
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        connectivityChanged();
        assertEquals(1, calls.get());
    }

    private void connectivityChanged() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.melrolia.player.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.google.gson.JsonParser;
import com.melrolia.cloudcast.service.CloudcastPlayerService;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.RequestBuilder;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.MCApplication;
import com.melrolia.player.R;
import com.melrolia.player.activity.PageActivity;
import com.melrolia.player.activity.SplashActivity;
import com.melrolia.player.notifications.gcm.InstanceIDService;
import com.melrolia.player.notifications.gcm.NotificationHelper;
import com.melrolia.player.notifications.gcm.NotificationListenerService;
import com.melrolia.player.net.MelroliaRestClient;
import com.melrolia.standin.OldRestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = MCApplication.class)
public class PushNotificationsTest {

    private static OldRestServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = new OldRestServer(0);
            server.start();
        }
        System.setProperty("melrolia.server", server.address());
    }

    @Test
    public void aFollowPushPostsTheFollowersNotification() {
        push("new_follower", "/night-owl/", "New follower", "Night Owl follows you", "3");
        Notification notification = await(MelroliaNotification.FOLLOW_NOTIFICATION_ID);
        View view = shown(notification, "New follower", "Night Owl follows you", "/night-owl/");
        assertNull(view.findViewById(R.id.notification_button));
        assertEquals(3, MCApplication.getInstance().getNotifications());
    }

    @Test
    public void anUploadPushPostsItsNotificationAndThePlayButtonOpensTheUploadWithItsPlayInfo() {
        push("new_upload", "/dj-kestrel/sunrise-set/", "New upload", "Kestrel uploaded Sunrise Set", null);
        Notification notification = await(MelroliaNotification.UPLOAD_NOTIFICATION_ID);
        View view = shown(notification, "New upload", "Kestrel uploaded Sunrise Set", "/dj-kestrel/sunrise-set/");

        view.findViewById(R.id.notification_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertTrue(play.getDataString().endsWith("/dj-kestrel/sunrise-set/"));
        assertEquals("the-play-info", play.getStringExtra("play_info"));
        assertEquals("/dj-kestrel/sunrise-set/", play.getStringExtra("key"));

        // the receiver that the push registers: a play broadcast with the upload's extras loads it in the player
        app.sendBroadcast(new Intent("notification_play_button_broadcast_receiver").putExtras(play));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(MelroliaNotification.UPLOAD_NOTIFICATION_ID));
        Intent load = shadowOf(app).getNextStartedService();
        assertEquals(CloudcastPlayerService.class.getName(), load.getComponent().getClassName());
        assertEquals("com.melrolia.cloudcast.player.action.LOAD", load.getAction());
        assertEquals("the-play-info", load.getStringExtra("play_info"));
    }

    @Test
    public void aPushServiceThatEndsTakesItsPlayReceiverWithIt() {
        ServiceController<NotificationListenerService> service = push("new_upload", "/dj-kestrel/sunrise-set/", "New upload", "Kestrel uploaded Sunrise Set", null);
        await(MelroliaNotification.UPLOAD_NOTIFICATION_ID);
        service.destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("notification_play_button_broadcast_receiver")).isEmpty());
    }

    @Test
    public void tappingAnUploadNotificationOpensTheShowsPage() throws Exception {
        push("new_upload", "/dj-kestrel/sunrise-set/", "New upload", "Kestrel uploaded Sunrise Set", null);
        await(MelroliaNotification.UPLOAD_NOTIFICATION_ID).contentIntent.send();
        Intent splash = shadowOf(app).getNextStartedActivity();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1"); // a device's, which Splash sends as a header
        Intent page = shadowOf(Robolectric.buildActivity(SplashActivity.class, splash).setup().get()).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(MelroliaURL.fromPath("/dj-kestrel/sunrise-set/", MelroliaURL.Endpoint.APP_INTERNAL).toString(), page.getStringExtra(MelroliaURL.KEY));
    }

    @Test
    public void aPushOfAnUnknownTypePostsNothing() throws InterruptedException {
        push("new_comment", "/dj-kestrel/sunrise-set/", "New comment", "Nice set", null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aTokenRefreshRegistersTheDeviceAndLogoutUnregistersIt() throws IOException {
        String login = new String(new RestClient(Runnable::run).executeRequest(RequestBuilder.post(
                MelroliaURL.fromPath("/device/authenticate/", MelroliaURL.Endpoint.APP_INTERNAL),
                Map.of("username", "night-owl", "password", "owl-pass"))).getBody());
        DefaultHeaders.INSTANCE.registerAccessToken(JsonParser.parseString(login).getAsJsonObject().get("access_token").getAsString());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Robolectric.buildService(InstanceIDService.class, new Intent(InstanceIDListenerService.ACTION_INSTANCE_ID)).create().startCommand(0, 1);
        String token = InstanceID.getInstance(app).getToken("YOUR_GCM_SENDER_ID", "GCM");
        await(() -> server.registeredDevices().containsKey("device-1"));
        assertEquals(token, server.registeredDevices().get("device-1").get("token"));
        assertEquals("/night-owl/", server.registeredDevices().get("device-1").get("owner"));

        new NotificationHelper(app, new MelroliaRestClient(new RestClient(Runnable::run), null)).unregisterFromMelroliaServer();
        await(() -> server.registeredDevices().isEmpty());
    }

    private ServiceController<NotificationListenerService> push(String type, String key, String title, String message, String count) {
        Intent intent = new Intent(GcmListenerService.ACTION_RECEIVE);
        intent.putExtra("from", "YOUR_GCM_SENDER_ID");
        intent.putExtra("type", type);
        intent.putExtra("key", key);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("play_info", "the-play-info");
        intent.putExtra("notifications", count);
        return Robolectric.buildService(NotificationListenerService.class, intent).create().startCommand(0, 1);
    }

    // the notification's view as the status bar shows it, with its title, message and the server's picture of key
    private View shown(Notification notification, String title, String message, String key) {
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(title, ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
        assertEquals(message, ((TextView) view.findViewById(R.id.notification_message)).getText().toString());
        BitmapDrawable image = (BitmapDrawable) ((ImageView) view.findViewById(R.id.notification_image)).getDrawable();
        assertEquals(key.hashCode() | 0xFF000000, image.getBitmap().getPixel(10, 10));
        return view;
    }

    private Notification await(int id) {
        await(() -> shadowOf(notifications).getNotification(id) != null);
        return shadowOf(notifications).getNotification(id);
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

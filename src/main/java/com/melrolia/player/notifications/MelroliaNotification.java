/*
 * Builds and posts a custom-layout Android notification for a push event about an upload, a new
 * follower or a new favourite. The constructor stores the push fields and gets the
 * NotificationManager. display() then picks a layout by type, fetches the user or cloudcast and
 * its artwork synchronously through the given RestClient and BitmapFetcher, fills a RemoteViews,
 * and posts it with a fixed ID per layout. Because the fetches block, display() must run off the
 * main thread, and network failures reach the caller as IOException.
 */
package com.melrolia.player.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.crashlytics.android.Crashlytics;
import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.data.Pictures;
import com.melrolia.cloudcast.data.User;
import com.melrolia.cloudcast.data.buildable.UserBuilder;
import com.melrolia.cloudcast.image.BitmapFetcher;
import com.melrolia.cloudcast.net.CloudcastFetcher;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.fetch.ObjectFetcher;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.R;
import com.melrolia.player.activity.SplashActivity;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class MelroliaNotification {
    public static final String ACTION_PLAY = "com.melrolia.player.notifications.PLAY";
    /**
     * Each layout posts under its own fixed ID, so a new notification of a kind replaces the
     * previous one of that kind rather than stacking.
     */
    public static final int UPLOAD_NOTIFICATION_ID = 5231;
    public static final int FOLLOW_NOTIFICATION_ID = 5232;
    /**
     * Size of the square artwork slot; converted to pixels before asking Pictures for an image
     * URL.
     */
    private static final int ARTWORK_WIDTH_IN_DP = 64;

    private String key;
    private String title;
    private String message;
    private String playInfo;
    private Type type;
    private Context context;
    private BitmapFetcher mBitmapFetcher;
    private RestClient mRestClient;
    NotificationManager notificationManager;

    public enum Type {
        NEW_UPLOAD,
        NEW_FOLLOWER,
        NEW_FAVORITE
    }

    /**
     * key is used as a URL path both for the API fetch and for the mobile-web link opened on tap.
     */
    public MelroliaNotification(Context context, RestClient restClient, BitmapFetcher bitmapFetcher, String key, Type type, String title, String message, String playInfo)
            throws FailedToGetNotificationManagerException {
        this.type = type;
        this.key = key;
        this.title = title;
        this.message = message;
        this.context = context;
        this.playInfo = playInfo;
        mRestClient = restClient;
        mBitmapFetcher = bitmapFetcher;

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Fails construction when the system returns no notification service, so a constructed
        // object always holds a manager.
        if (notificationManager == null) {
            throw new FailedToGetNotificationManagerException();
        }
    }

    public Type getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public class FailedToGetNotificationManagerException extends Exception {}

    public void display() throws IOException {
        // NEW_FAVORITE reuses the follower layout; it has no break, but the default case that
        // follows does nothing.
        switch (type) {
            case NEW_UPLOAD:
                displayCloudcastLayout();
                break;
            case NEW_FOLLOWER:
                displayUserLayout();
                break;
            case NEW_FAVORITE:
                displayUserLayout();
            default:
                break;
        }
    }

    /**
     * Fetches the user at key from the API, adds the profile picture if there is one, and posts
     * under FOLLOW_NOTIFICATION_ID. A failed user fetch throws and nothing is posted. A failed
     * picture fetch only drops the image.
     */
    private void displayUserLayout() throws IOException {
        if (notificationManager != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            RemoteViews notificationView = new RemoteViews(
                    context.getPackageName(), R.layout.notification_follow);

            // Converts 64 dp to pixels for this display, for example 192 at density 3.0. Pictures
            // receives this number to choose an image size.
            int artworkWidthInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ARTWORK_WIDTH_IN_DP, context.getResources().getDisplayMetrics());
            ObjectFetcher<User> userFetcher = new ObjectFetcher<>(mRestClient, new UserBuilder());
            MelroliaURL url = MelroliaURL.fromPath(key, MelroliaURL.Endpoint.API);
            User user = userFetcher.requestSync(url);
            Pictures userPictures = user.getPictures();
            if (userPictures != null) {
                // Catching here keeps a missing or broken picture from cancelling the whole
                // notification.
                try {
                    String artworkURL = userPictures.getURL(artworkWidthInDp);
                    Bitmap artworkBitmap = mBitmapFetcher.requestSync(artworkURL);
                    notificationView.setImageViewBitmap(R.id.notification_image, artworkBitmap);
                } catch (IOException e) {
                    // Shown without artwork
                }
            }
                notificationView.setTextViewText(R.id.notification_title, title);
                notificationView.setTextViewText(R.id.notification_message, message);
                notificationView.setTextViewText(R.id.notification_time, getTimeString(context));
                int notificationIconColor = context.getResources().getColor(R.color.notification_icon_tint_color);
                // Tints the icon view by calling its setColorFilter(int) method through
                // RemoteViews, which can only call methods by name.
                notificationView.setInt(R.id.notification_upload_icon, "setColorFilter", notificationIconColor);

                // The PendingIntent to launch our activity if the user selects this notification
                Intent resultIntent = new Intent(context, SplashActivity.class);
                resultIntent.setAction(Intent.ACTION_VIEW);
                Uri playCloudcast = Uri.parse(MelroliaURL.fromPath(key, MelroliaURL.Endpoint.MOBILE_WEB).toString());
                resultIntent.setData(playCloudcast);

                // FLAG_UPDATE_CURRENT lets a later notification of this kind replace the data of a
                // matching PendingIntent that already exists, so the tap opens the newest key.
                PendingIntent contentIntent = PendingIntent.getActivity(context,
                        FOLLOW_NOTIFICATION_ID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification notification = builder.setContent(notificationView)
                        .setSmallIcon(R.drawable.ic_notification_cloud)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .build();
                // Adds default vibration and sound on top of whatever the builder set; the sound
                // is then set explicitly to the default notification tone.
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notification.ledARGB = 0xFF2299CC;
                // The LED blinks 1000 ms on and 9000 ms off, which is one flash every 10 seconds,
                // on devices that support it.
                notification.ledOnMS = 1000;
                notification.ledOffMS = 9000;
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                notificationManager.notify(FOLLOW_NOTIFICATION_ID, notification);
        }
    }

    /**
     * Fetches the cloudcast at key with the standard cache policy, then its artwork, and posts
     * under UPLOAD_NOTIFICATION_ID with a play button and a tappable body. Any IOException,
     * including from the artwork fetch, goes to the caller, and no notification is posted.
     */
    private void displayCloudcastLayout() throws IOException {
        if (notificationManager != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            RemoteViews notificationView = new RemoteViews(
                    context.getPackageName(), R.layout.notification_upload);

            int artworkWidthInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ARTWORK_WIDTH_IN_DP, context.getResources().getDisplayMetrics());

            Crashlytics.log("Received Cloudcast Notification for: " + key);
            Cloudcast cloudcast = new CloudcastFetcher(mRestClient).requestCloudcastSync(key, CloudcastFetcher.CachePolicy.STANDARD);

            Pictures picture = cloudcast.getPictures();
            picture.getURL(artworkWidthInDp);

            // The play button's intent carries play_info and key as extras so SplashActivity can
            // start playback, not just open the page.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            Uri playCloudcast = Uri.parse(MelroliaURL.fromPath(key, MelroliaURL.Endpoint.MOBILE_WEB).toString());
            intent.setData(playCloudcast);
            intent.putExtra("play_info", playInfo);
            intent.putExtra("key", key);

            PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, UPLOAD_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationView.setTextViewText(R.id.notification_title, title);
            notificationView.setTextViewText(R.id.notification_message, message);
            // Unlike the user layout, this artwork fetch is not wrapped in a try block, so a
            // failed image fetch stops the whole notification.
            Bitmap artwork = mBitmapFetcher.requestSync(picture.getURL(artworkWidthInDp));
            notificationView.setImageViewBitmap(R.id.notification_image, artwork);
            int notificationIconColor = context.getResources().getColor(R.color.notification_icon_tint_color);
            notificationView.setInt(R.id.notification_upload_icon, "setColorFilter", notificationIconColor);
            notificationView.setImageViewResource(R.id.notification_button_image, R.drawable.ic_notification_play);
            notificationView.setTextViewText(R.id.notification_time, getTimeString(context));
            notificationView.setOnClickPendingIntent(R.id.notification_button, notifyPendingIntent);


            // The PendingIntent to launch our activity if the user selects this notification
            Intent resultIntent = new Intent(context, SplashActivity.class);
            resultIntent.setAction(Intent.ACTION_VIEW);
            resultIntent.setData(playCloudcast);

            // Both intents share component, action and data, and PendingIntent matching ignores
            // extras. Using UPLOAD_NOTIFICATION_ID + 1 keeps the body tap from merging with the
            // play button's PendingIntent and picking up its extras.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    UPLOAD_NOTIFICATION_ID + 1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = builder.setContent(notificationView)
                    .setSmallIcon(R.drawable.ic_notification_cloud)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build();
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notification.ledARGB = 0xFF2299CC;
            notification.ledOnMS = 1000;
            notification.ledOffMS = 9000;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;

            notificationManager.notify(UPLOAD_NOTIFICATION_ID, notification);
        }
    }

    /**
     * Formats the current time with the device's 12- or 24-hour setting and upper-cases it, for
     * example "9:05 pm" becomes "9:05 PM".
     */
    private String getTimeString(Context context) {
        Date d = new Date();
        java.text.DateFormat df = android.text.format.DateFormat
                .getTimeFormat(context);
        return df.format(d).toUpperCase(Locale.getDefault());
    }


}

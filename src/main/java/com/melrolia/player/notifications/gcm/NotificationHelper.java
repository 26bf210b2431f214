/*
 * Manages this device's push token: it gets a new token from InstanceID, stores it in default
 * SharedPreferences, and registers or unregisters the client with the app's server through
 * MelroliaRestClient.
 */
package com.melrolia.player.notifications.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceID;
import com.melrolia.player.logging.Log;
import com.melrolia.player.net.MelroliaRestClient;

import java.io.IOException;

public class NotificationHelper {

    /**
     * Preferences key under which generateNewToken stores the last token;
     * unregisterFromMelroliaServer removes it.
     */
    private static final String TOKEN_KEY = "com.melrolia.player.InstanceID.Token.Key";
    private Context mContext;
    private SharedPreferences mPreferences;
    private MelroliaRestClient mRestClient;

    public NotificationHelper(Context context, MelroliaRestClient restClient) {
        // Keeps the application context so the helper does not hold on to a service or activity.
        mContext = context.getApplicationContext();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mRestClient = restClient;
    }

    public void registerGCMTokenWithMelroliaServer(String token) {
        mRestClient.registerClient(mContext, token);
    }

    /**
     * Asks the server to unregister, then drops the stored token at once without waiting for the
     * request's result.
     */
    public void unregisterFromMelroliaServer() {
        mRestClient.unregisterClient(null);
        mPreferences.edit().remove(TOKEN_KEY).apply();
    }

    /**
     * Returns null when the token request throws IOException. Only a fetched token is written to
     * preferences, so the previous stored value stays after a failure.
     */
    public String generateNewToken() {
        String token = null;
        try {
            //Replace it with your own sender ID
            String authorizedIdentity = "YOUR_GCM_SENDER_ID";
            String scope = "GCM";
            InstanceID instanceID = InstanceID.getInstance(mContext);

            // InstanceID.getToken blocks on network I/O and must not be called on the main thread.
            token = instanceID.getToken(authorizedIdentity, scope);

            //Saving new token into SharedPreferences
            mPreferences.edit().putString(TOKEN_KEY, token).apply();
        } catch (IOException e) {
            Log.e(e.getMessage());
        }
        return token;
    }
}

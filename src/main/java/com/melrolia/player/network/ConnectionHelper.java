/*
 * Static helpers that read Android connectivity state: whether Wi-Fi or any network is connected,
 * whether data roaming is on, and a short text label for the active network type. The two
 * connection checks take a ConnectivityManager from the caller, while the other two take a Context
 * and look up what they need themselves.
 */
package com.melrolia.player.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class ConnectionHelper {

    /**
     * Throws so that not even reflection can create an instance; all members are static.
     */
    private ConnectionHelper() {
        throw new AssertionError();
    }

    /**
     * Looks only at the Wi-Fi network, whether or not it is the active one; false when no Wi-Fi
     * network info exists.
     */
    public static Boolean isWifiConnection(ConnectivityManager connMgr)
    {
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo!=null && networkInfo.isConnected();
    }

    /**
     * Uses the active network only, so false when no network is active or the active one is still
     * connecting.
     */
    public static Boolean isAnyConnection(ConnectivityManager connMgr)
    {
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo!=null && networkInfo.isConnected();
    }

    public static Boolean isDataRoamingEnabled(Context context)
    {
        // Stays null when the setting is missing, so callers get three results: true, false, or
        // unknown (null).
        Boolean dataRoaming = null;
        try {
            int isDataRoamingEnabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.DATA_ROAMING);
            // Only the stored value 1 counts as enabled; 0 or any other value gives false.
            dataRoaming = isDataRoamingEnabled == 1;
        } catch (Settings.SettingNotFoundException e) {
            //Ignore
        }
        return dataRoaming;
    }

    /**
     * Returns "3G" for the mobile type, "WIFI" for Wi-Fi, and "UNKNOWN" for any other type or when
     * no network is active.
     */
    public static String getConnectionType(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        String connectionType;
        if (activeNetwork != null)
        {
            int networktype = activeNetwork.getType();
            switch (networktype)
            {
                case ConnectivityManager.TYPE_MOBILE:
                    connectionType = "3G";
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    connectionType = "WIFI";
                    break;
                default:
                    connectionType = "UNKNOWN";
                    break;
            }
        } else
        {
            connectionType = "UNKNOWN";
        }
        return connectionType;
    }

}

/*
 * Wraps a BroadcastReceiver for connectivity-change broadcasts and passes them to a
 * BroadcastHandler, but only while some network is connected. A caller switches it on and off with
 * enable and disable, and the enabled flag makes repeat calls do nothing. Losing the connection
 * never reaches the handler.
 */
package com.melrolia.player.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkStateReciever extends BroadcastReceiver {

    private static final   String INTENT  = "android.net.conn.CONNECTIVITY_CHANGE";

    private final Context mContext;
    private final BroadcastHandler mHandler;
    /**
     * Tracks registration with mContext so register and unregister stay paired; unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    private Boolean enabled = false;

    public NetworkStateReciever(Context context, BroadcastHandler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    /**
     * Only undoes a registration made by enable(); calling it twice, or before enable, is a no-op.
     */
    public void disable() {
        if(enabled) {
            mContext.unregisterReceiver(this);
            enabled = false;
        }
    }

    /**
     * Registers on the stored context, so disable must be called on the same object before that
     * context is destroyed.
     */
    public void enable() {
        if(!enabled) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(INTENT);
            mContext.registerReceiver(this, filter);
            enabled = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores the intent's contents and the passed context, and asks the stored context for
        // the current state instead.
        ConnectivityManager connMgr = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        Boolean connected = ConnectionHelper.isAnyConnection(connMgr);
        // Disconnection and connecting states produce no callback; the handler only hears about a
        // live connection.
        if (connected) {
            mHandler.handleBroadcast();
        }
    }
}

/*
 * Single-method callback that NetworkStateReciever calls when a connectivity change leaves a
 * connected network.
 */
package com.melrolia.player.network;

public interface BroadcastHandler
{
    public void handleBroadcast();
}

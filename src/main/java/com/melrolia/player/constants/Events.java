package com.melrolia.player.constants;

/**
 * Events posted on the application's EventBus.
 */
public class Events {
    /**
     * Posted when the remote feature switches have arrived.
     */
    public static class OnBootCompleteEvent {
    }
}

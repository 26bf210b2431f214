/*
 * Playback states reported by the players, and a toString that maps them to three display strings:
 * EMPTY shows as "paused" and both preparing states show as "buffering".
 */
package com.melrolia.cloudcast.player;

public enum AudioState {
    PLAYING,
    PAUSED,
    PREPARING_TO_PLAY,
    PREPARING_TO_PAUSE,
    EMPTY;

    @Override
    public String toString() {
        String result = "";
        switch (this) {
            case PLAYING:
                result = "playing";
                break;
            case PAUSED:
            case EMPTY:
                result = "paused";
                break;
            case PREPARING_TO_PAUSE:
            case PREPARING_TO_PLAY:
                result = "buffering";
                break;
            default:
                result = "UNKNOWN";
                break;
        }
        return result;
    }

}

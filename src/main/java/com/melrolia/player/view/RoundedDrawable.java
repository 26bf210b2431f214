package com.melrolia.player.view;

/**
 * Rounded image corners, as MelroliaImageView draws them.
 */
public class RoundedDrawable {

    public enum RoundedCorners {
        LEFT_CORNERS_ONLY
    }
}

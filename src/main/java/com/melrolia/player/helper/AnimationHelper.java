package com.melrolia.player.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Fades that leave the view in its end visibility, and a size change.
 */
public class AnimationHelper {

    /**
     * The view is made VISIBLE at once and fades from transparent to opaque.
     */
    public static Animation fadeIn(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * The view fades out and is GONE when the animation ends.
     */
    public static Animation fadeOut(final View view, long duration) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    /**
     * The view's layout size goes from its current size to the given one, in pixels.
     */
    public static Animation transformSize(final View view, int width, int height, long duration) {
        final int startWidth = view.getWidth(), startHeight = view.getHeight();
        final int deltaWidth = width - startWidth, deltaHeight = height - startHeight;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().width = startWidth + (int) (deltaWidth * interpolatedTime);
                view.getLayoutParams().height = startHeight + (int) (deltaHeight * interpolatedTime);
                view.requestLayout();
            }
        };
        animation.setDuration(duration);
        return animation;
    }
}

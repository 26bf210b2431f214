/*
 * Animates a view's LinearLayout weight from a start value to a target value. Each frame it
 * replaces the view's layout params with a full-width, zero-height entry that carries the current
 * weight.
 */
package com.melrolia.player.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class ExpandAnimation extends Animation {

    private final float startWeight;
    private final float deltaWeight;
    private View view;

    public ExpandAnimation(View view, float startWeight, float newWeight) {
        this.view = view;
        this.startWeight = startWeight;
        // Stores the difference so each frame's weight is start plus delta times progress. For
        // example, going from 0.2 to 1.0 gives 0.6 halfway through.
        this.deltaWeight = newWeight - startWeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        float weight = startWeight + deltaWeight * interpolatedTime;
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        0, weight);
        view.setLayoutParams(lp);
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }
}

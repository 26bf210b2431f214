package com.melrolia.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's image view.
 */
public class MelroliaImageView extends ImageView {
    public MelroliaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

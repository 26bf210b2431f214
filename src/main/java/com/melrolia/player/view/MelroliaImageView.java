package com.melrolia.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's image view; it clips its image to rounded corners once they are set.
 */
public class MelroliaImageView extends ImageView {
    private RoundedDrawable.RoundedCorners roundedCorners;

    public MelroliaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundedCorners(RoundedDrawable.RoundedCorners roundedCorners) {
        this.roundedCorners = roundedCorners;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundedCorners == RoundedDrawable.RoundedCorners.LEFT_CORNERS_ONLY) {
            float r = 4 * getResources().getDisplayMetrics().density;
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), new float[]{r, r, 0, 0, 0, 0, r, r}, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}

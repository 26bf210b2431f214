/*
 * Image button that switches between a favorite icon and an unfavorite icon, with state recording
 * which one is shown. A view click goes to onClick, which tells the custom listener which icon was
 * tapped. The click itself never changes state, so the owner must call displayFavorite or
 * displayUnfavorite after acting. Starts on the favorite icon.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melrolia.player.R;

public class MelroliaFavoriteButton extends ImageButton implements View.OnClickListener {

    public enum MelroliaFavoriteButtonState {
        DISPLAYING_FAVORITE,
        DISPLAYING_UNFAVORITE;
    }

    /**
     * Inside this class the simple name OnClickListener means this interface, not
     * View.OnClickListener.
     */
    public interface OnClickListener {
        public void onClickFavorite(MelroliaFavoriteButton fab);
        public void onClickUnfavorite(MelroliaFavoriteButton fab);
    }

    private Drawable favoriteDrawable;
    private Drawable unfavoriteDrawable;

    private OnClickListener onClickListener;

    /**
     * Assigning this directly does not swap the drawable; the display methods keep icon and state
     * in step.
     */
    public MelroliaFavoriteButtonState state;

    public MelroliaFavoriteButton(Context context) {
        // Passes imageButtonStyle as the default style, while the two-argument constructor passes
        // 0.
        this(context, null, android.R.attr.imageButtonStyle);
    }

    public MelroliaFavoriteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MelroliaFavoriteButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        favoriteDrawable = getResources().getDrawable(R.drawable.full_player_favorite_icon);
        unfavoriteDrawable = getResources().getDrawable(R.drawable.full_player_unfavorite_icon);

        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setImageDrawable(favoriteDrawable);
        state = MelroliaFavoriteButtonState.DISPLAYING_FAVORITE;

        // this is a View.OnClickListener, so View's setOnClickListener is chosen rather than the
        // overload below; passing another View.OnClickListener later would stop clicks from
        // reaching onClick.
        setOnClickListener(this);
	}

    /**
     * Overload chosen by parameter type; it only stores the listener, and null makes clicks do
     * nothing.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        if (onClickListener != null) {
            switch (state) {
                case DISPLAYING_FAVORITE:
                    onClickListener.onClickFavorite(this);
                    break;
                case DISPLAYING_UNFAVORITE:
                    onClickListener.onClickUnfavorite(this);
                    break;
            }
        }
    }

    /**
     * Does nothing when the favorite icon is already shown, so it can be called on every update.
     */
    public void displayFavorite() {
        switch (state) {
            case DISPLAYING_FAVORITE:
                break;
            default:
                state = MelroliaFavoriteButtonState.DISPLAYING_FAVORITE;
                setImageDrawable(favoriteDrawable);
                break;
        }
    }

    public void displayUnfavorite() {
        switch (state){
            case DISPLAYING_UNFAVORITE:
                break;
            default:
                state = MelroliaFavoriteButtonState.DISPLAYING_UNFAVORITE;
                setImageDrawable(unfavoriteDrawable);
        }
    }
}

/*
 * An image button toggling between a repost icon and an unrepost icon. The state field, starting
 * at DISPLAYING_REPOST, decides which callback a click reaches. Only displayRepost and
 * displayUnrepost swap the icon, and both skip the work when the requested state is already shown.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melrolia.player.R;

public class MelroliaRepostButton extends ImageButton implements View.OnClickListener {

    public enum MelroliaRepostButtonState {DISPLAYING_REPOST, DISPLAYING_UNREPOST}


    /**
     * This field is public and writable. Assigning it directly changes which callback a click
     * calls but does not swap the icon.
     */
    public  MelroliaRepostButtonState state;
    private OnClickListener onClickListener;

    private Drawable repostDrawable;
    private Drawable unrepostDrawable;
    
    
    public interface OnClickListener {
        public abstract void onClickRepost(MelroliaRepostButton repostButton);
        public abstract void onClickUnrepost(MelroliaRepostButton repostButton);
    }
    
    public MelroliaRepostButton(Context context) {
        this(context, null);
    }

    public MelroliaRepostButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MelroliaRepostButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        repostDrawable   = getResources().getDrawable(R.drawable.full_player_repost_icon);
        unrepostDrawable = getResources().getDrawable(R.drawable.full_player_unrepost_icon);
        
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setImageDrawable(repostDrawable);

        state = MelroliaRepostButtonState.DISPLAYING_REPOST;
        
        // Resolves to the platform overload, since this class implements View.OnClickListener. The
        // callback interface is registered through the overload at the end.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(onClickListener != null) {
            // The click only reports the current state; the icon changes only through
            // displayRepost or displayUnrepost.
            switch(state) {
                case DISPLAYING_REPOST:
                    onClickListener.onClickRepost(this);
                    break;
                case DISPLAYING_UNREPOST:
                    onClickListener.onClickUnrepost(this);
                    break;
            }
        }
    }
    
    
    public void displayRepost() {
    	// The state check avoids setting the same drawable again on repeat calls.
    	if(state != MelroliaRepostButtonState.DISPLAYING_REPOST) {
    		state = MelroliaRepostButtonState.DISPLAYING_REPOST;
    		setImageDrawable(repostDrawable);
    	}
    }
    
    public void displayUnrepost() {
    	if(state != MelroliaRepostButtonState.DISPLAYING_UNREPOST) {
    		state = MelroliaRepostButtonState.DISPLAYING_UNREPOST;
    		setImageDrawable(unrepostDrawable);    		
    	}
    }
    
    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }
}

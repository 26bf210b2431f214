/*
 * An image button that moves between play, pause and buffering icons, with a state field tracking
 * which icon is shown. Click dispatch reads the state to call onClickPlay or onClickPause, and
 * clicks while buffering reach no callback. Buffering can be entered from play or pause and starts
 * a rotation animation. Leaving it through displayPlay or displayPause clears that animation
 * before swapping the icon.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melrolia.player.R;

public class MelroliaPlayPauseButton extends ImageButton implements View.OnClickListener {

    public  enum MelroliaPlayPauseButtonState {DISPLAYING_PLAY_BUTTON, DISPLAYING_PAUSE_BUTTON, DISPLAYING_BUFFERING}
    private MelroliaPlayPauseButtonState    	state;
    private OnClickListener                     onClickListener;
    private Drawable                         	playDrawable;
    private Drawable                          	pauseDrawable;
    private Drawable                            bufferingDrawable;
    
    
    public interface OnClickListener {
        public abstract void onClickPlay(MelroliaPlayPauseButton playButton);
		public abstract void onClickPause(MelroliaPlayPauseButton playButton);
    }
    
    public MelroliaPlayPauseButton(Context context) {
        this(context, null);
    }

    public MelroliaPlayPauseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MelroliaPlayPauseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Styleable indices 0 to 2 give the play, pause and buffering icons. Each falls back to
        // the bundled full-player icon when unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MelroliaPlayPauseButton, defStyle, 0);
        
        int playIconDrawableID  	= a.getResourceId(0, R.drawable.full_player_play_icon);
        int pauseIconDrawableID 	= a.getResourceId(1, R.drawable.full_player_pause_icon);
        int bufferingIconDrawableID = a.getResourceId(2, R.drawable.full_player_loading_icon);

        playDrawable 		= getResources().getDrawable(playIconDrawableID);
        pauseDrawable 		= getResources().getDrawable(pauseIconDrawableID);
        bufferingDrawable 	= getResources().getDrawable(bufferingIconDrawableID);

        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setImageDrawable(playDrawable);
        
        // Matches the icon set just above; the display methods rely on the state to know what is
        // on screen.
        state = MelroliaPlayPauseButtonState.DISPLAYING_PLAY_BUTTON;

        // Resolves to the platform overload because this class implements View.OnClickListener.
        // The overload at the end only stores the outside callback.
        setOnClickListener(this);
        
        a.recycle();
    }
    
    @Override
    public void onClick(View v) {
        if(onClickListener != null) {
            // DISPLAYING_BUFFERING has no case, so a click during buffering calls nothing. The
            // state is never changed here.
            switch(state) {
                case DISPLAYING_PLAY_BUTTON:
                    onClickListener.onClickPlay(this);
                    break;
                case DISPLAYING_PAUSE_BUTTON:
                    onClickListener.onClickPause(this);
                    break;
            }
        }
    }
    
    public void displayBuffering() {
        // Calling this while already buffering matches no case, so the rotation is not restarted.
        switch (state) {
            case DISPLAYING_PLAY_BUTTON:
            case DISPLAYING_PAUSE_BUTTON:
            	
        		setImageDrawable(bufferingDrawable);
            	state = MelroliaPlayPauseButtonState.DISPLAYING_BUFFERING;
                Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise_animation);
            	
                startAnimation(rotation);
            	break;
        }
    	
    }
    
    public void displayPause() {
        switch (state) {
    		// There is no break here: after the rotation is cleared, the pause-icon case below
    		// also runs. From the pause state itself no case matches, and nothing changes.
    		case DISPLAYING_BUFFERING:
    			clearAnimation();
            case DISPLAYING_PLAY_BUTTON:
        		setImageDrawable(pauseDrawable);
        		state = MelroliaPlayPauseButtonState.DISPLAYING_PAUSE_BUTTON;
        		break;
        }
    }
    
    public void displayPlay() {
        switch (state) {
        	// There is no break here: after the rotation is cleared, the play-icon case below also
        	// runs. From the play state itself no case matches, and nothing changes.
        	case DISPLAYING_BUFFERING:
    			clearAnimation();
            case DISPLAYING_PAUSE_BUTTON:
        		setImageDrawable(playDrawable);
        		state = MelroliaPlayPauseButtonState.DISPLAYING_PLAY_BUTTON;
        		break;
        }
    }

    public MelroliaPlayPauseButtonState getState() {
        return state;
    }
    
    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }
}

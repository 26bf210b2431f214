/*
 * A two-state follow toggle built as a frame holding two full-size child views stacked at the
 * centre. One child paints a filled rounded rectangle with the word cut out of it, and the other
 * paints an outlined rectangle with the word drawn inside it. The button starts in the following
 * state with the filled view gone. Callers switch states with displayFollow and displayFollowing,
 * which animate both children together and then record the new state. A click never changes the
 * state itself; it only reports the state currently shown to the registered callback.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

import com.melrolia.player.R;
import com.melrolia.player.helper.AnimationHelper;
import com.melrolia.player.helper.Fonts;

public class MelroliaFollowButton extends FrameLayout implements View.OnClickListener {

  private 	FollowView   	followView;
  private 	FollowingView  	followingView;
  private 	OnClickListener onClickListener;
  /**
   * Records which child the last display call brought forward. onClick reads it to choose the
   * callback, and the display methods use it to ignore repeat calls.
   */
  private 	MelroliaFollowButtonState state;
  
  public enum MelroliaFollowButtonState {
	  DISPLAYING_FOLLOW,
	  DISPLAYING_FOLLOWING
  }
 
  
  public interface OnClickListener {
	  public abstract void onClickFollow(MelroliaFollowButton followButton);
	  public abstract void onClickFollowing(MelroliaFollowButton followButton);
  }
  
  public MelroliaFollowButton(Context context) {
    this(context, null);
  }


  public MelroliaFollowButton(Context context, AttributeSet attrs ) {
    this(context, attrs, 0);
  }

  public MelroliaFollowButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
	
    // Attribute index 0 selects the follow colour and index 1 the following colour. Each defaults
    // to 0 when unset, which picks the non-brand colour in the child constructors.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FollowButtonColors, defStyle, 0);
    
    int followButtonColor 	 = a.getInt(0, 0);
    int followingButtonColor = a.getInt(1, 0);
    
    // Must agree with the visibility set below, where the following view starts shown and the
    // follow view starts gone.
    state = MelroliaFollowButtonState.DISPLAYING_FOLLOWING;
        
    followView = new FollowView(followButtonColor);
    followView.setVisibility(GONE);

    followingView = new FollowingView(followingButtonColor);    
   
    addView(followView);
    addView(followingView);
    
    // This class implements only the platform listener, so this call resolves to View's overload
    // and makes the button its own click handler. The overload defined below only stores the
    // outside callback.
    setOnClickListener(this);
    
    a.recycle();
  }

  @Override
  public void onClick(View v) {
	  if(onClickListener != null) {
		  // Clicking does not flip the state; it changes only when displayFollow or
		  // displayFollowing is called.
		  switch(state) {
		  	case DISPLAYING_FOLLOW:
		  		onClickListener.onClickFollow(this);
		  		break;
		  	case DISPLAYING_FOLLOWING:
		  		onClickListener.onClickFollowing(this);
		  		break;
		  }
	  }
  }
  
  public void displayFollow(boolean animated) {
	  // Repeat calls while the follow view is already forward do nothing, so no animation
	  // restarts.
	  if(state != MelroliaFollowButtonState.DISPLAYING_FOLLOW) {
		  
		  long animationDuration = 200;
		  
		  // The follow state is 18dp narrower than the layout width. At a density of 2.0 that is
		  // 36px, so a 200px wide button animates both children to 164px.
		  int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
		  
	      // The sizes come from the layout params, so they are real pixel values only when the
	      // button was given a fixed width and height rather than a match or wrap constant.
	      int width   = this.getLayoutParams().width - padding;
	      int height  = this.getLayoutParams().height;

	      AnimationSet followAnimationSet = new AnimationSet(false);
          // When animated is false, the same fade and resize animations are built with a duration
          // of 0 instead of 200 ms.
          followAnimationSet.addAnimation(AnimationHelper.fadeIn(followView, animated ? animationDuration : 0));
          followAnimationSet.addAnimation(AnimationHelper.transformSize(followView, width, height, animated ? animationDuration : 0));
          followView.startAnimation(followAnimationSet);

          // Both children get the same target size, so the outgoing view resizes in step with the
          // incoming one.
          AnimationSet followingAnimationSet = new AnimationSet(false);
          followingAnimationSet.addAnimation(AnimationHelper.fadeOut(followingView, animated ? animationDuration : 0));
          followingAnimationSet.addAnimation(AnimationHelper.transformSize(followingView, width, height, animated ? animationDuration : 0));
          followingView.startAnimation(followingAnimationSet);
          
		  // The state is set right after the animations start, not when they end, so a click
		  // during the animation already reports the new state.
		  state = MelroliaFollowButtonState.DISPLAYING_FOLLOW;

	  }
  }
  
  public void displayFollowing(boolean animated) {
	  if(state != MelroliaFollowButtonState.DISPLAYING_FOLLOWING) {
		  long animationDuration = 200;
			  
	      // Unlike displayFollow, no padding is subtracted here, so the following state uses the
	      // full layout-param width.
	      int width   = this.getLayoutParams().width;
	      int height  = this.getLayoutParams().height;
	      
	      AnimationSet followAnimationSet = new AnimationSet(false);
	      followAnimationSet.addAnimation(AnimationHelper.fadeOut(followView, animated ? animationDuration : 0));
	      followAnimationSet.addAnimation(AnimationHelper.transformSize(followView, width, height, animated ? animationDuration : 0));
	      followView.startAnimation(followAnimationSet);
	
	      AnimationSet followingAnimationSet = new AnimationSet(false);
	      followingAnimationSet.addAnimation(AnimationHelper.fadeIn(followingView, animated ? animationDuration : 0));
	      followingAnimationSet.addAnimation(AnimationHelper.transformSize(followingView, width, height, animated ? animationDuration : 0));
	      followingView.startAnimation(followingAnimationSet);
	      
		  state = MelroliaFollowButtonState.DISPLAYING_FOLLOWING;
	  }
  }
  
  
  public void setOnClickListener(OnClickListener listener) {
	  this.onClickListener = listener;
  }
  
  
  /**
   * Draws into its own offscreen bitmap because the XOR transfer mode needs the rectangle's pixels
   * underneath the text. XOR text over the opaque fill clears those pixels, leaving the letters
   * transparent in the bitmap that is copied to the screen.
   */
  private class FollowView extends View {

	private Paint  paint = new Paint();
	private RectF  rect;
	private Bitmap outputBitmap;
	private Canvas outputCanvas;
	
    private PorterDuffXfermode XOR = new PorterDuffXfermode(PorterDuff.Mode.XOR);

	private int followColor;
	  
    FollowView(int followButtonColor) {
      super(MelroliaFollowButton.this.getContext());
      
      // Flag 1 chooses the brand blue; any other value, including the unset default 0, gives
      // opaque white.
      if(followButtonColor == 1) {
    	  followColor = getResources().getColor(R.color.melrolia_blue);
      }else {
    	  followColor = 0xFFFFFFFF;
      }
      
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
      params.gravity = Gravity.CENTER;
      setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // A zero-size pass creates no bitmap, and onDraw then falls back to plain View drawing
        // until a real size arrives.
        if(w > 0 && h > 0) {
        	outputBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);	        	
        	outputCanvas = new Canvas(outputBitmap);
        	rect 	 = new RectF(0, 0, w, h);
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
  	  
  	  if(outputCanvas != null) {
  	      Resources resources = getResources();
  	      float fontSize      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, resources.getDisplayMetrics());
  	      float xRadius       = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics());
  	 	  
  	 	  // The reset is needed because the previous draw left XOR mode on this paint. Without it,
  	 	  // the rectangle itself would also be drawn in XOR.
  	 	  paint.reset();
  	      paint.setColor(followColor);
  	      paint.setTextSize(fontSize);
  	      paint.setTextAlign(Paint.Align.CENTER);
  	      paint.setAntiAlias(true);
  	      paint.setTypeface(Fonts.OpenSans(getContext(), Fonts.FontType.SEMIBOLD));
  	      
  	      int x = canvas.getWidth() / 2;
  	      // This baseline centres the text vertically, because ascent is negative. For a 30px high
  	      // view with ascent -11 and descent 3, (descent + ascent) / 2 is -4, so y = 15 + 4 = 19.
  	      int y = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ; 
  	      
  	      // the text is cut out of the filled rectangle
  	      outputCanvas.drawRoundRect(rect, xRadius, xRadius, paint);
  	      paint.setXfermode(XOR);
  	      outputCanvas.drawText("FOLLOW", x, y, paint);
  	      
  	      canvas.drawBitmap(outputBitmap, 0, 0, null);	      
  	      
  	  }else {
  		  super.onDraw(canvas);
  	  }
    }
  }
  
  /**
   * Paints an outlined rounded rectangle with the word in the same colour, directly on the view's
   * canvas with no offscreen bitmap.
   */
  private class FollowingView extends View {
	  
	    private Paint 	paint 	= new Paint();
		private RectF 	rect;
		
		private int 	followingColor;

		FollowingView(int followingButtonColor) {
		  super(MelroliaFollowButton.this.getContext());
		  
		  // Flag 1 chooses the brand grey; any other value gives half-transparent white.
		  if(followingButtonColor == 1) {
	    	  followingColor = getResources().getColor(R.color.melrolia_grey);
	      }else {
	    	  followingColor = Color.parseColor( "#80FFFFFF" );
	      }
	      
	      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	      params.gravity = Gravity.CENTER;
	      setLayoutParams(params);
		  }
		
	    @Override
	    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	        super.onSizeChanged(w, h, oldw, oldh);
	        
	        // Recreated on every size change, so onDraw outlines the current bounds.
	        rect  = new RectF(0, 0, w, h);
	    }
		  
		  
		 @Override
		 protected void onDraw(Canvas canvas) {
		      Resources resources = getResources();
		      float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, resources.getDisplayMetrics());
		      float xRadius  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics());
		 	  
		      // The paint is never reset here, so the style is set explicitly on each draw: stroke
		      // for the outline, then fill for the text.
		      paint.setStyle( Paint.Style.STROKE );
		      paint.setColor(followingColor);
		      paint.setAntiAlias(true);
		      canvas.drawRoundRect(rect, xRadius, xRadius, paint);

		      paint.setStyle( Paint.Style.FILL );
		      paint.setTextSize(fontSize);
		      paint.setTextAlign(Paint.Align.CENTER);
		      paint.setTypeface(Fonts.OpenSans(getContext(), Fonts.FontType.SEMIBOLD));

		      int x = canvas.getWidth() / 2;
		      // Uses the same vertical-centring formula as the follow view.
		      int y = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ; 
		      canvas.drawText("FOLLOWING", x, y, paint);
		    }
  }
  
}

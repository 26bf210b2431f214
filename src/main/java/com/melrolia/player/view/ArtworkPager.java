/*
 * Shows a centred square artwork with its neighbours shrunk to 0.8 and shifted to either side, and
 * lets the user swipe between them. Three ImageViews share the same square bounds and move only by
 * translation and scale: one percent value, set by drags and animations, interpolates each view
 * between the left, middle and right slot transforms. At 0 the middle artwork is centred; at +1 or
 * -1 a neighbour has reached the centre. Five artwork slots are kept, and the outer two borrow the
 * far-side view once a drag passes 0.2. A Datasource fills neighbours asynchronously; after each
 * completed swipe the slots shift and one new outer neighbour is requested.
 */
package com.melrolia.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ArtworkPager extends ViewGroup {

    private ImageView leftImageView, middleImageView, rightImageView;

    public ArtworkPager(Context context) {
        super(context);
        initialize();
    }

    public ArtworkPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ArtworkPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        leftImageView   = new ImageView(getContext());
        middleImageView = new ImageView(getContext());
        rightImageView  = new ImageView(getContext());

        addView(leftImageView);
        addView(middleImageView);
        addView(rightImageView);

        gestureDetector = new GestureDetector(getContext(), simpleOnGestureListener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Sizes exclude padding and the square side is the smaller one. Example: 1080x800 with no
        // padding gives diameter 800, middleLeft 140, middleTop 0.
        int width = r - l - (getPaddingLeft() + getPaddingRight());
        int height = b - t - (getPaddingTop() + getPaddingBottom());
        int diameter = Math.min(width, height);

        int middleLeft = (width - diameter) / 2;
        int middleRight = middleLeft + diameter;
        int middleTop = (height - diameter) / 2;
        int middleBottom = middleTop + diameter;

        // 10dp at density 2.0 is 20px, so swipeDistance = 140 + 800 - 20 = 920: dragging that far
        // changes percent by a full 1.
        int edgePadding = dipToPixels(10);
        swipeDistance = middleLeft + diameter - edgePadding;

        // Each side slot sits one diameter out, minus a tenth of it and the edge padding: with the
        // numbers above, x = ±(940 - 100) = ±840.
        int diameterAdjust = (diameter/10);
        leftTransform.x = -(middleLeft + diameter - (diameterAdjust + edgePadding));
        leftTransform.s = .8f;
        rightTransform.x = middleLeft + diameter - (diameterAdjust + edgePadding);
        rightTransform.s = .8f;

        // All three views get the same centred bounds; their visible positions come only from the
        // translation and scale set by setPercent and animatePercent.
        middleImageView.layout(middleLeft, middleTop, middleRight, middleBottom);
        leftImageView.layout(middleLeft, middleTop, middleRight, middleBottom);
        rightImageView.layout(middleLeft, middleTop, middleRight, middleBottom);

        // Re-applies the resting transforms for the new slot sizes, but not during a drag or
        // animation, where it would jump the views back to centre.
        if (!animating && !dragging) {
            setPercent(0);
        }
    }

    private GestureDetector gestureDetector;
    private float swipeDistance = 0;
    /**
     * Positive values move toward the previous (left) artwork, negative toward the next.
     */
    private float percent = 0;
    /**
     * animating is set by animatePercent and cleared when rightImageView's animation ends;
     * dragging is set by scrolls and cleared on release.
     */
    private boolean animating = false;
    private boolean dragging = false;

    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener =
            new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector reports distanceX as previous minus current x, so a finger moving
            // right gives a negative value and raises percent: 92px right with swipeDistance 920
            // adds 0.1.
            setPercent(percent - distanceX / swipeDistance);
            dragging = true;
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Release and cancel go straight to the snap decision; every other action, including
        // ACTION_DOWN, feeds the detector so onScroll can track the drag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Past 0.2 either way, with a neighbour present, the swipe completes over the
                // remaining fraction of 300ms: releasing at 0.5 animates for 150ms.
                if (percent > 0.2 && leftArtwork != null) {
                    listener.beforeAnimatingToPreviousArtwork(this);

                    animatePercent(1, (long)Math.abs((1 - Math.abs(percent)) * 300), new OnAnimationEndedListener() {
                        @Override
                        public void onAnimationEnded() {
                            gotoPreviousArtwork();
                            listener.afterAnimatingToPreviousArtwork(ArtworkPager.this);
                        }
                    });
                } else if (percent < -0.2 && rightArtwork != null) {
                    listener.beforeAnimatingToNextArtwork(this);

                    animatePercent(-1, (long)Math.abs((1 - Math.abs(percent)) * 300), new OnAnimationEndedListener() {
                        @Override
                        public void onAnimationEnded() {
                            gotoNextArtwork();
                            listener.afterAnimatingToNextArtwork(ArtworkPager.this);
                        }
                    });
                } else {
                    // Otherwise snap back over |percent| of 300ms; a release at 0.1 takes 30ms.
                    animatePercent(0, (long)Math.abs(Math.abs(percent) * 300), new OnAnimationEndedListener() {
                        @Override
                        public void onAnimationEnded() {
                            setPercent(0f);
                        }
                    });
                }

                dragging = false;
                break;
            default:
                gestureDetector.onTouchEvent(event);
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * The before methods run when the release decision is made; the after methods run once the
     * animation has ended and the slots have shifted.
     */
    public interface ArtworkPagerListener {
        void beforeAnimatingToNextArtwork(ArtworkPager pager);
        void afterAnimatingToNextArtwork(ArtworkPager pager);
        void beforeAnimatingToPreviousArtwork(ArtworkPager pager);
        void afterAnimatingToPreviousArtwork(ArtworkPager pager);

        /**
         * No-op listener used in place of null, so the touch code calls the listener without
         * checks.
         */
        public static final ArtworkPagerListener NONE = new ArtworkPagerListener() {
            @Override
            public void beforeAnimatingToNextArtwork(ArtworkPager pager) {}
            @Override
            public void afterAnimatingToNextArtwork(ArtworkPager pager) {}
            @Override
            public void beforeAnimatingToPreviousArtwork(ArtworkPager pager) {}
            @Override
            public void afterAnimatingToPreviousArtwork(ArtworkPager pager) {}
        };
    }

    private ArtworkPagerListener listener = ArtworkPagerListener.NONE;

    public void setListener(ArtworkPagerListener listener) {
        if (listener != null) {
            this.listener = listener;
        } else {
            this.listener = ArtworkPagerListener.NONE;
        }
    }

    /**
     * Either method may answer later through the callback; a null reply empties the slot, and
     * replies are checked against the current slots before use, so stale ones are dropped.
     */
    public interface Datasource {
        void getArtworkBefore(Artwork artwork, OnReceivedArtworkListener callback);
        void getArtworkAfter(Artwork artwork, OnReceivedArtworkListener callback);
    }

    private Datasource datasource;

    public void setDatasource(Datasource datasource) {
        this.datasource = datasource;
    }

    public interface OnReceivedArtworkListener {
        void onReceivedArtwork(Artwork artwork);
    }

    /**
     * Pairs a bitmap with a tag; setArtwork compares tags by reference to decide whether the
     * artwork changed.
     */
    public static class Artwork {
        private Bitmap bitmap;
        private Object tag;

        public Artwork(Bitmap bitmap, Object tag) {
            this.bitmap= bitmap;
            this.tag = tag;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Object getTag() {
            return tag;
        }
    }

    public void setArtwork(Artwork artwork) {

        // Only the same tag object counts as unchanged, and a null on either side always forces a
        // reset. The outer slots are cleared here, while left and right keep their old values
        // until requestOtherArtwork's callbacks replace them.
        if (middleArtwork == null ||
                artwork == null ||
                middleArtwork.getTag() != artwork.getTag()) {

            setMiddleArtwork(artwork);
            setLeftLeftArtwork(null);
            setRightRightArtwork(null);
            requestOtherArtwork(artwork);
        }

    }

    /**
     * Only the middle three slots own views; the outer two are shown only by borrowing the
     * far-side view during a drag or animation.
     */
    private Artwork leftArtwork, middleArtwork, rightArtwork, leftLeftArtwork, rightRightArtwork;

    /**
     * middleTransform stays the identity (no offset, scale 1); the side transforms are filled in
     * onLayout.
     */
    private SimpleAffineTransform middleTransform = new SimpleAffineTransform();
    private SimpleAffineTransform leftTransform = new SimpleAffineTransform();
    private SimpleAffineTransform rightTransform = new SimpleAffineTransform();

    private void setPercent(float percent) {
        this.percent = percent;


        if (percent > 0) {
            // we are animating down to a left pages artwork, or on the way back to the center.

            setTransformOnView(middleImageView, middleTransform.interpolate(rightTransform, percent));
            setTransformOnView(leftImageView, leftTransform.interpolate(middleTransform, percent));

            // Below 0.2, 1 + percent pushes rightArtwork past the right slot: at 0.1, x = 840 ×
            // 1.1 = 924 and scale 0.78. From 0.2 on, percent - 1 places leftLeftArtwork beyond the
            // left slot: at 0.5, x = -1260 and scale 0.7, and at 1 it lands exactly on the left
            // slot.
            if (percent < .2 && rightArtwork != null) {
                // the right control is holding rightPage, and the right edge is animating
                rightImageView.setImageBitmap(rightArtwork.getBitmap());
                setTransformOnView(rightImageView, middleTransform.interpolate(rightTransform, 1 + percent));
            } else if (leftLeftArtwork != null) {
                // the right control is holding leftLeftPage, and the left edge is animating
                rightImageView.setImageBitmap(leftLeftArtwork.getBitmap());
                setTransformOnView(rightImageView, leftTransform.interpolate(middleTransform, percent - 1));
            }
        } else {

            // Mirrors the positive case using the magnitude, with the left view borrowing
            // rightRightArtwork from 0.2 on.
            float invertedPercent = Math.abs(percent);

            setTransformOnView(middleImageView, middleTransform.interpolate(leftTransform, invertedPercent));
            setTransformOnView(rightImageView, rightTransform.interpolate(middleTransform, invertedPercent));

            if (invertedPercent < .2 && leftArtwork != null) {
                //the left control is holding leftPage, and the left edge is animating
                leftImageView.setImageBitmap(leftArtwork.getBitmap());
                setTransformOnView(leftImageView, middleTransform.interpolate(leftTransform, 1 + invertedPercent));
            } else if (rightRightArtwork != null) {
                //the left control is holding rightRightPage, and the right edge is animating
                leftImageView.setImageBitmap(rightRightArtwork.getBitmap());
                setTransformOnView(leftImageView, rightTransform.interpolate(middleTransform, invertedPercent - 1));
            }
        }
    }

    /**
     * Re-requests all four neighbours of the current middle artwork; does nothing when none is
     * set.
     */
    public void reloadData() {
        if (middleArtwork != null) {
            requestOtherArtwork(middleArtwork);
        }
    }

    private interface OnAnimationEndedListener {
        void onAnimationEnded();
    }

    /**
     * Animates the views to the transforms setPercent would apply at the target. Only
     * rightImageView's animation carries the end listener, so every branch animates that view even
     * without artwork for it; otherwise the callback and the reset of animating would never run.
     */
    private void animatePercent(float percent, long duration, final OnAnimationEndedListener onAnimationEndedListener) {
        animating = true;

        ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
            }

            @Override
            public void onAnimationEnd(View view) {
                // Removing the listener afterwards stops later animations of rightImageView from
                // re-running this handler.
                if (onAnimationEndedListener != null) {
                    animating = false;
                    onAnimationEndedListener.onAnimationEnded();
                    ViewCompat.animate(rightImageView).setListener(null);
                }
            }

            @Override
            public void onAnimationCancel(View view) {}
        };

        if (percent > 0) {
            animate(middleImageView, middleTransform.interpolate(rightTransform, percent))
                    .setDuration(duration)
                    .start();
            animate(leftImageView, leftTransform.interpolate(middleTransform, percent))
                    .setDuration(duration)
                    .start();

            // Unlike setPercent, the right view keeps rightArtwork when there is no
            // leftLeftArtwork; animating to 1 then sends it to 1 + 1 = 2, that is x = 1680 and
            // scale 0.6.
            if ((percent < .2 || leftLeftArtwork == null) && rightArtwork != null) {
                rightImageView.setImageBitmap(rightArtwork.getBitmap());
                animate(rightImageView, middleTransform.interpolate(rightTransform, 1 + percent))
                        .setDuration(duration)
                        .setListener(listener)
                        .start();
            } else if (leftLeftArtwork != null) {
                rightImageView.setImageBitmap(leftLeftArtwork.getBitmap());
                animate(rightImageView, leftTransform.interpolate(middleTransform, percent - 1))
                        .setDuration(duration)
                        .setListener(listener)
                        .start();
            } else {
                animate(rightImageView, middleTransform.interpolate(rightTransform, 1 + percent))
                        .setDuration(duration)
                        .setListener(listener)
                        .start();
            }
        } else {

            float invertedPercent = Math.abs(percent);

            animate(middleImageView, middleTransform.interpolate(leftTransform, invertedPercent))
                    .setDuration(duration)
                    .start();
            animate(rightImageView, rightTransform.interpolate(middleTransform, invertedPercent))
                    .setDuration(duration)
                    .setListener(listener)
                    .start();

            if ((invertedPercent < .2 || rightRightArtwork == null) && leftArtwork != null) {
                leftImageView.setImageBitmap(leftArtwork.getBitmap());
                animate(leftImageView, middleTransform.interpolate(leftTransform, 1 + invertedPercent))
                        .setDuration(duration)
                        .start();
            } else if (rightRightArtwork != null) {
                leftImageView.setImageBitmap(rightRightArtwork.getBitmap());
                animate(leftImageView, rightTransform.interpolate(middleTransform, invertedPercent - 1))
                        .setDuration(duration)
                        .start();
            }
        }
    }

    /**
     * Queues all four properties toward t and returns the animator so the caller adds duration and
     * listener before start().
     */
    private ViewPropertyAnimatorCompat animate(View view, SimpleAffineTransform t) {
        return ViewCompat.animate(view)
                .translationX(t.x)
                .translationY(t.y)
                .scaleX(t.s)
                .scaleY(t.s);
    }

    /**
     * Immediate counterpart of animate, used for drags and resets.
     */
    private void setTransformOnView(View view, SimpleAffineTransform t) {
        view.setScaleX(t.s);
        view.setScaleY(t.s);
        view.setTranslationX(t.x);
        view.setTranslationY(t.y);
    }

    /**
     * Translation x, y in pixels and uniform scale s; no slot transform sets y, so it stays 0.
     */
    private class SimpleAffineTransform {
        public float x = 0;
        public float y = 0;
        public float s = 1;

        SimpleAffineTransform() {}

        SimpleAffineTransform(float x, float y, float s) {
            this.x = x;
            this.y = y;
            this.s = s;
        }

        /**
         * Linear blend from this transform at px 0 to b at px 1; values outside 0..1 extrapolate,
         * which setPercent and animatePercent use to place views beyond a slot.
         */
        SimpleAffineTransform interpolate(SimpleAffineTransform b, float px) {
            SimpleAffineTransform r= new SimpleAffineTransform();
            r.s= s * (1 - px) + b.s * px;
            r.x= x * (1 - px) + b.x * px;
            r.y= y * (1 - px) + b.y * px;
            return r;
        }

    }

    /**
     * setPercent(0) returns the views to rest before the slots shift one place left. Only the new
     * rightRight is fetched, and the reply is kept only if rightArtwork is still the artwork asked
     * about. Requires a datasource to be set.
     */
    private void gotoNextArtwork() {
        setPercent(0);

        Artwork newMiddle = rightArtwork;
        Artwork newRight = rightRightArtwork;
        Artwork newLeft = middleArtwork;
        Artwork newLeftLeft = leftArtwork;

        setMiddleArtwork(newMiddle);
        setRightArtwork(newRight);
        setLeftArtwork(newLeft);
        setLeftLeftArtwork(newLeftLeft);

        setRightRightArtwork(null);

        if (rightArtwork != null) {
            final WeakReference<Artwork> weakRightArtwork = new WeakReference<Artwork>(rightArtwork);
            datasource.getArtworkAfter(rightArtwork, new OnReceivedArtworkListener() {
                @Override
                public void onReceivedArtwork(Artwork artwork) {
                    if (weakRightArtwork.get() == rightArtwork) {
                        setRightRightArtwork(artwork);
                    }
                }
            });
        }
    }

    /**
     * Mirror of gotoNextArtwork: slots shift one place right and only the new leftLeft is fetched.
     */
    private void gotoPreviousArtwork() {
        setPercent(0);

        Artwork newMiddle = leftArtwork;
        Artwork newLeft = leftLeftArtwork;
        Artwork newRight = middleArtwork;
        Artwork newRightRight = rightArtwork;

        setMiddleArtwork(newMiddle);
        setLeftArtwork(newLeft);
        setRightArtwork(newRight);
        setRightRightArtwork(newRightRight);

        setLeftLeftArtwork(null);

        if (leftArtwork != null) {
            final WeakReference<Artwork> weakLeftArtwork = new WeakReference<Artwork>(leftArtwork);
            datasource.getArtworkBefore(leftArtwork, new OnReceivedArtworkListener() {
                @Override
                public void onReceivedArtwork(Artwork artwork) {
                    if (weakLeftArtwork.get() == leftArtwork) {
                        setLeftLeftArtwork(artwork);
                    }
                }
            });
        }
    }

    /**
     * Fetches two neighbours on each side in a chain. Each reply is stored only if the slot it
     * hangs off (middle for the first level, left or right for the second) still holds the artwork
     * the request was made for, so replies arriving after a swipe or a new setArtwork are ignored.
     * Without a datasource nothing changes.
     */
    private void requestOtherArtwork(Artwork rootArtwork) {
        if (datasource != null) {

            final WeakReference<Artwork> weakArtwork = new WeakReference<Artwork>(rootArtwork);

            if (rootArtwork != null) {
                datasource.getArtworkBefore(rootArtwork, new OnReceivedArtworkListener() {
                    @Override
                    public void onReceivedArtwork(Artwork artwork) {
                        if (weakArtwork.get() == middleArtwork) {
                            setLeftArtwork(artwork);
                            if (artwork != null) {
                                final WeakReference<Artwork> weakArtwork1 =
                                        new WeakReference<Artwork>(artwork);
                                datasource.getArtworkBefore(artwork, new OnReceivedArtworkListener() {
                                    @Override
                                    public void onReceivedArtwork(Artwork artwork) {
                                        if (weakArtwork1.get() == leftArtwork) {
                                            setLeftLeftArtwork(artwork);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

                datasource.getArtworkAfter(rootArtwork, new OnReceivedArtworkListener() {
                    @Override
                    public void onReceivedArtwork(Artwork artwork) {
                        if (middleArtwork == weakArtwork.get()) {
                            setRightArtwork(artwork);
                            if (artwork != null) {
                                final WeakReference<Artwork> weakArtwork1 =
                                        new WeakReference<Artwork>(artwork);
                                datasource.getArtworkAfter(artwork, new OnReceivedArtworkListener() {
                                    @Override
                                    public void onReceivedArtwork(Artwork artwork) {
                                        if (weakArtwork1.get() == rightArtwork) {
                                            setRightRightArtwork(artwork);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            } else {
                // No artwork has no neighbours, so both sides are cleared at once.
                setLeftArtwork(null);
                setRightArtwork(null);
            }
        }
    }

    /**
     * Outer slots only store the artwork; no view shows it until setPercent or animatePercent
     * borrows one.
     */
    private void setLeftLeftArtwork(Artwork artwork) {
        leftLeftArtwork = artwork;
    }

    /**
     * A slot with no artwork or no bitmap gets its view cleared and set GONE; the middle and right
     * setters follow the same rule.
     */
    private void setLeftArtwork(Artwork artwork) {
        leftArtwork = artwork;
        if (leftArtwork != null && leftArtwork.getBitmap() != null) {
            leftImageView.setImageBitmap(leftArtwork.getBitmap());
            leftImageView.setVisibility(VISIBLE);
        } else {
            leftImageView.setImageBitmap(null);
            leftImageView.setVisibility(GONE);
        }
    }

    private void setMiddleArtwork(Artwork artwork) {
        middleArtwork = artwork;
        if (middleArtwork != null && middleArtwork.getBitmap() != null) {
            middleImageView.setImageBitmap(middleArtwork.getBitmap());
            middleImageView.setVisibility(VISIBLE);
        } else {
            middleImageView.setImageBitmap(null);
            middleImageView.setVisibility(GONE);
        }
    }

    private void setRightArtwork(Artwork artwork) {
        rightArtwork = artwork;
        if (rightArtwork != null && rightArtwork.getBitmap() != null) {
            rightImageView.setImageBitmap(rightArtwork.getBitmap());
            rightImageView.setVisibility(VISIBLE);
        } else {
            rightImageView.setImageBitmap(null);
            rightImageView.setVisibility(GONE);
        }
    }

    private void setRightRightArtwork(Artwork artwork) {
        rightRightArtwork = artwork;
    }

    /**
     * applyDimension scales by display density and the cast truncates: 10dp at density 1.5 gives
     * 15px.
     */
    public int dipToPixels(float dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Builds a fill-after view Animation set that translates and scales between two transforms
     * over duration, with one linear interpolator shared by both parts.
     */
    private AnimationSet generateAnimation(SimpleAffineTransform fromTransform, SimpleAffineTransform toTransform, long duration) {
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.setDuration(duration);

        set.setInterpolator(new LinearInterpolator());

        TranslateAnimation translateAnimation =
                new TranslateAnimation(fromTransform.x, toTransform.x, fromTransform.y, toTransform.y);
        set.addAnimation(translateAnimation);

        ScaleAnimation scaleAnimation =
                new ScaleAnimation(fromTransform.s, toTransform.s, fromTransform.s, toTransform.s);
        set.addAnimation(scaleAnimation);
        return set;
    }

}

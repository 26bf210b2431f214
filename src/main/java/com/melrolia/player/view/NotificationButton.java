/*
 * An image button that shows one of two icons depending on whether a notification count is
 * positive, and draws the count over the icon as centred text. onNotifications and
 * clearNotifications set the count and the icon. The text layout is rebuilt from the current width
 * on size changes, count changes and text-size changes. onDraw then paints it offset toward the
 * upper left. The icons and text size come from styled attributes or from setIcons and
 * setNotificationTextSize.
 */
package com.melrolia.player.view;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

import com.melrolia.player.R;
import com.melrolia.player.helper.Fonts;
import com.melrolia.player.logging.Log;

public class NotificationButton extends ImageButton {

    /**
     * Counts at or above this value are shown as "9+".
     */
    private final static int NOTIFICATION_MAX_SHOWN = 9;
    private int notifications = 0;
    private TextPaint paint;
    private StaticLayout mTextLayout;

    private Drawable iconHasNotifications;
    private Drawable iconNoNotifications;

    /**
     * Stored in pixels. A value of 0 or less means getNotificationTextSizePx uses the 11dp
     * default.
     */
    private float notificationTextSize;

    public NotificationButton(final Context context) {
        // This constructor reads no attributes and does not call onNotifications, so the icons
        // stay unset until setIcons is called.
        super(context);
        init();
    }

    public NotificationButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public NotificationButton(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    private void init(final Context context,
                      final AttributeSet attrs) {
        this.init();
        // defStyleAttr is not forwarded here; both style arguments are 0, so no default style
        // applies.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.NotificationButton,
                0, 0);
        setFocusable(true);

        try {
            iconHasNotifications = a.getDrawable(1);
            iconNoNotifications = a.getDrawable(2);
            // Index 0 is the count text size, 0 when absent so that 11dp is used; indices 1 and 2
            // are the two icons.
            notificationTextSize = a.getDimension(0, 0);
        } finally {
            a.recycle();
        }

        // Stores a zero count and shows the no-notifications icon read just above.
        onNotifications(0);
        this.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
    }

    private void init() {
        // These are raw pixels, not dp, so the inset looks smaller on denser screens.
        this.setPadding(20, 20, 20, 20);
    }

    public void setIcons(
            final Drawable hasNotifications,
            final Drawable noNotifications) {

        this.iconHasNotifications = hasNotifications;
        this.iconNoNotifications = noNotifications;
        // Picks the icon that matches the current count, so new icons take effect immediately.
        this.setImageDrawable(this.notifications > 0 ? iconHasNotifications : iconNoNotifications);
    }

    public void setNotificationTextSize(float textSizeSp) {
        // The sp value is stored in pixels; for example, 12sp at a scaled density of 2.0 becomes
        // 24px.
        this.notificationTextSize = spToPx(this.getContext(), textSizeSp);
        if (this.paint != null) {
            this.paint.setTextSize(this.getNotificationTextSizePx());
        }
        // Before layout the width is 0, and buildTextLayout then keeps whatever layout it had.
        this.buildTextLayout(this.getWidth());
        this.invalidate();
    }

    /**
     * Created once, taking the text size at that moment. Later setNotificationTextSize calls
     * update the text size of an existing paint.
     */
    private TextPaint getPaint() {
        if (this.paint == null) {
            this.paint = new TextPaint();
            this.paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);

            this.paint.setTextSize(this.getNotificationTextSizePx());
        }

        return this.paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layout width follows the view width because the text is centred across it.
        this.buildTextLayout(w);
    }

    private float getNotificationTextSizePx() {
        // For example, with no stored size and a density of 3.0, the 11dp default gives 33px.
        if (this.notificationTextSize > 0) {
            return this.notificationTextSize;
        }
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                11,
                this.getResources().getDisplayMetrics());
    }

    /**
     * Builds the text layout with width w. onDraw draws this layout, so it is rebuilt whenever the
     * size, the count or the text size changes.
     */
    private void buildTextLayout(int w) {
        String text = this.getNotificationText();
        // The text is never null here. The width check skips building before the view has been
        // measured.
        if (text != null && w > 0) {
            TextPaint paint = this.getPaint();
            this.mTextLayout = new StaticLayout(
                    text,
                    paint,
                    w,
                    Layout.Alignment.ALIGN_CENTER,
                    1.0f,
                    0.0f,
                    false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("melrolia", "on draw " + this.notifications);
        // Nothing is drawn over the icon for a zero count. clearNotifications depends on this,
        // because it does not rebuild the layout.
        if (this.notifications > 0) {

            float fontSize = this.getNotificationTextSizePx();

            // setFlags replaces all paint flags with anti-aliasing alone. The bold Open Sans
            // typeface replaces the default bold typeface set when the paint was created.
            this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            this.paint.setTypeface(Fonts.OpenSans(this.getContext(), Fonts.FontType.BOLD));
            this.paint.setTextSize(fontSize);

            canvas.save();
            // Moves the layout right by 17% of the height, and up from the vertical centre by the
            // same amount. For a 100px high view and a 20px high layout, the origin is x 17, y 50
            // - 10 - 17 = 23.
            canvas.translate(
                    canvas.getHeight() * 0.17f,
                    (canvas.getHeight() * 0.5f) - (this.mTextLayout.getHeight() * 0.5f) - (canvas.getHeight() * 0.17f));
            this.mTextLayout.draw(canvas);
            canvas.restore();
        }
    }

    private String getNotificationText() {
        // A count of 3 gives "3"; a count of 9 or 12 gives "9+".
        return this.notifications >= NOTIFICATION_MAX_SHOWN ? NOTIFICATION_MAX_SHOWN + "+" : String.valueOf(this.notifications);
    }

    public void onNotifications(int num) {
        this.notifications = num;
        Log.d("melrolia", "on notifications " + this.notifications);
        // Zero and negative counts both go through clearNotifications, which stores 0.
        if (this.notifications > 0) {
            this.setImageDrawable(iconHasNotifications);
            this.buildTextLayout(this.getWidth());
            this.invalidate();
        } else this.clearNotifications();
    }

    public void clearNotifications() {
        this.notifications = 0;
        // Only swaps the icon and redraws. The old text layout is kept, but onDraw skips it while
        // the count is 0.
        this.setImageDrawable(iconNoNotifications);
        this.invalidate();
    }

    public static float spToPx(Context context, Float sp) {
        // scaledDensity includes the user's font scale, so the result follows the system text-size
        // setting.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scaledDensity;
    }
}

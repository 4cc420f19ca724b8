package com.dropbox.carousel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dropbox.carousel.R;

/**
 * This is a special container for the fast app switch popup.
 *
 */
public class FastAppSwitchPopupContainer extends FrameLayout {

    private final Runnable hideRunnable = new PopupDismissRunnable(this);

    public FastAppSwitchPopupContainer(Context context) {
        super(context);
    }

    public FastAppSwitchPopupContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastAppSwitchPopupContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates the popup layout into the parent and attaches it there.
     */
    public static void inflatePopup(ViewGroup parent) {
        LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fast_app_switch_popup, parent);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain this id; otherwise findViewById returns null and this
        // line throws.
        findViewById(R.id.fast_app_switch_popup).setOnTouchListener(
                new PopupTouchListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Time out and perform this pop up dismissal after some amount of time, so that it
        // doesn't stay on the screen forever.
        final long timeout = 10000;
        // Each attach starts a new 10 second timeout before the popup hides itself.
        postDelayed(hideRunnable, timeout);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any touch dismisses the popup.
        hidePopup();
        // Returns false, so the touch is not consumed here even though it dismisses the popup.
        return false;
    }

    /**
     * Dismisses this popup.
     */
    final void hidePopup() {
        // Cancels the pending timeout, so a touch-triggered hide isn't followed by a second one.
        removeCallbacks(hideRunnable);
        animate().alpha(0f).setListener(new PopupAnimatorListener(this));
    }
}

/*
 * A hint overlay layout. After inflation, taps on the rooms bubble and on the container go to one
 * RoomsHintClickListener built with this view, and the view consumes every touch that reaches its
 * own onTouchEvent. setOnShouldDismissListener stores a DismissListener in a package-visible field
 * that stays null until set.
 */
package com.dropbox.carousel.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dropbox.carousel.R;

public class RoomsHintView extends FrameLayout {

    private static final String TAG = RoomsHintView.class.getName();


    public RoomsHintView(Context context) {
        super(context);
    }

    public RoomsHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomsHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only after inflation; both ids must be in the layout or findViewById
        // returns null.
        findViewById(R.id.rooms_hint_rooms_bubble).setOnClickListener(clickListener);
        ((ViewGroup) findViewById(R.id.rooms_hint_container)).setOnClickListener(clickListener);
    }

    DismissListener dismissListener;
    private final OnClickListener clickListener = new RoomsHintClickListener(this);

    public void setOnShouldDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Returning true consumes every touch reaching this view, so touches on its empty area never
     * fall through to views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}

/*
 * An image view that shows its selected state while a finger is down and fires a click when the
 * finger lifts.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SelectableImageView extends ImageView {
    public SelectableImageView(Context context) {
        super(context);
    }

    public SelectableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setSelected(true);
                // Returning true on down is what lets this view receive the later up or cancel
                // events of the same gesture.
                return true;
            case MotionEvent.ACTION_UP:
                // The click fires on any up, with no check that the finger is still over the view;
                // cancel clears the state without clicking.
                performClick();
                setSelected(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                setSelected(false);
                break;
        }
        return false;
    }
}

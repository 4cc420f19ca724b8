/*
 * Debug indicator whose fixed text is set once when the view is built, and is shown while the
 * indicator has time remaining.
 */
package com.dropbox.carousel.debug;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StaticTextIndicator extends DebugIndicator {
    @SuppressWarnings("unused")
    private static String TAG = StaticTextIndicator.class.toString();

    private final String text;

    public StaticTextIndicator(int backgroundColor, int textColor, long durationMs, String text) {
        super(backgroundColor, textColor, durationMs);
        this.text = text;
    }

    @Override
    protected View buildView(Context context, ViewGroup.LayoutParams lp) {
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        TextView tv = new TextView(context);

        tv.setBackgroundColor(getBackgroundColor());
        tv.setTextColor(getTextColor());
        tv.setText(text);

        return tv;
    }

    @Override
    public void markChanged() {
        super.markChanged();
    }

    @Override
    protected void updateView(View view) {
        // Cancels the previous fade stored in the tag before starting a new one.
        if (view.getTag() != null) {
            ObjectAnimator anim = (ObjectAnimator)view.getTag();
            anim.cancel();
        }

        long remainderMs = computeRemainingMs();
        if (remainderMs == 0) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);

            // DebugIndicators gives this indicator duration -1, so while it is active the
            // remainder is Long.MAX_VALUE and alpha starts at 1. With a real duration it fades
            // from the fraction of time remaining.
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha",
                    remainderMs == Long.MAX_VALUE ? 1.0f :
                            (float)remainderMs / (float)getDurationMs(), 0.0f);
            anim.setDuration(remainderMs);
            view.setTag(anim);
            anim.start();        }
    }
}

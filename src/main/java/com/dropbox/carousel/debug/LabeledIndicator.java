/*
 * Debug indicator that shows "label: value" in a text view, which fades out over the indicator's
 * remaining display time.
 */
package com.dropbox.carousel.debug;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

public class LabeledIndicator extends DebugIndicator {
    @SuppressWarnings("unused")
    private static String TAG = LabeledIndicator.class.toString();

    private AtomicReference<String> value = new AtomicReference<String>();
    private final String label;

    public LabeledIndicator(int backgroundColor, int textColor, long durationMs, String label) {
        super(backgroundColor, textColor, durationMs);
        this.label = label;
    }

    @Override
    protected View buildView(Context context, ViewGroup.LayoutParams lp) {
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        TextView tv = new TextView(context);

        tv.setBackgroundColor(getBackgroundColor());
        tv.setTextColor(getTextColor());

        return tv;
    }

    @Override
    protected void updateView(View view) {
        // The tag holds the animator from the previous update. Cancelling it stops two fades from
        // changing alpha at once.
        if (view.getTag() != null) {
            ObjectAnimator anim = (ObjectAnimator)view.getTag();
            anim.cancel();
        }

        long remainderMs = computeRemainingMs();
        // A remainder of zero hides the view but keeps its space in the layout.
        if (remainderMs == 0) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);

            // A value that was never set is printed as "null" by string concatenation.
            String valueName = value.get();

            ((TextView)view).setText(label + ": " + valueName);

            // Alpha starts at the fraction of time left and falls to 0 over that time, so a
            // refresh continues the fade where it was. Example: 4000 ms left of 10000 starts at
            // 0.4. Open-ended indicators start fully opaque.
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha",
                    remainderMs == Long.MAX_VALUE ? 1.0f :
                            (float)remainderMs / (float)getDurationMs(), 0.0f);
            anim.setDuration(remainderMs);
            view.setTag(anim);
            anim.start();
        }
    }
}

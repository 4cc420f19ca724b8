/*
 * Debug indicator that measures the time between start and end calls. It shows "label: N MS" plus
 * an optional note, then fades out after each measurement.
 */
package com.dropbox.carousel.debug;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

public class TimedIndicator extends DebugIndicator {
    @SuppressWarnings("unused")
    private static String TAG = TimedIndicator.class.toString();

    private long elapsedMs = 0;
    private AtomicReference<String> note = new AtomicReference<String>();

    /**
     * Zero means no measurement is running.
     */
    private long startTimeMs;
    private final String label;

    public TimedIndicator(int backgroundColor, int textColor, long durationMs, String label) {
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

    /**
     * Repeated start calls keep the first start time, so the measured span begins at the earliest
     * unfinished start.
     */
    public void start() {
        if (startTimeMs == 0) {
            startTimeMs = SystemClock.elapsedRealtime();
        }
    }

    public void end() {
        endWithNote(null);
    }

    /**
     * An end without a start does nothing. Otherwise the elapsed time and note are stored, the
     * start is cleared and views are refreshed through markChanged.
     */
    public void endWithNote(String note) {
        if (startTimeMs != 0) {
            // Example: started at 2000 ms and ended at 2350 ms gives 350, shown as "label: 350
            // MS".
            elapsedMs = SystemClock.elapsedRealtime() - startTimeMs;
            this.note.set(note);
            startTimeMs = 0;

            markChanged();
       }
    }

    @Override
    protected void updateView(View view) {
        if (view.getTag() != null) {
            ObjectAnimator anim = (ObjectAnimator)view.getTag();
            anim.cancel();
        }

        long remainderMs = computeRemainingMs();
        // Zero hides the view, which happens once the duration since the last end has passed.
        if (remainderMs == 0) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);

            String noteName = note.get();

            ((TextView)view).setText(label + ": " + elapsedMs + " MS" +
                    (noteName != null ? " " + noteName : ""));

            // Example: with 10000 ms duration and 2500 ms left, alpha starts at 0.25 and reaches 0
            // after 2500 ms.
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha",
                    remainderMs == Long.MAX_VALUE ? 1.0f :
                            (float)remainderMs / (float)getDurationMs(), 0.0f);
            anim.setDuration(remainderMs);
            view.setTag(anim);
            anim.start();
        }
    }
}

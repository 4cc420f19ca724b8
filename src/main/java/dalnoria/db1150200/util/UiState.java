/*
 * Wraps a ScaleGestureDetector whose callbacks pass the focus point and scale factor on to the
 * listener; onTouchEvent feeds it only while enabled, which stays false until setEnabled(true).
 */
package dalnoria.db1150200.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Tracks pinch gestures from the touch events it is handed and reports them to a
 * ScaleGestureListener; while disabled it ignores events.
 */
public class UiState {
    private final ScaleGestureDetector detector;
    private boolean enabled;

    public UiState(Context context, final ScaleGestureListener listener) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                return listener.onScaleBegin(d.getFocusX(), d.getFocusY());
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                listener.onScale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                // Returning true tells the detector the factor was used, so the next factor is
                // measured from this span.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                listener.onScaleEnd();
            }
        });
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, the detector never sees the event, and false is returned.
        return enabled && detector.onTouchEvent(event);
    }
}

/*
 * Receives press, cancel, release and confirmed single-tap events from a GestureTracker.
 */
package app.util;

import android.view.MotionEvent;

public interface TouchCallback {

    void onPress(MotionEvent event);

    void onCancel();

    void onRelease(MotionEvent event);

    void onSingleTap(MotionEvent e);

}

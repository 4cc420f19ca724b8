/*
 * Implements every TouchCallback method as empty, so a subclass can override only the events it
 * needs.
 */
package app.util;

import android.view.MotionEvent;

public class TouchCallbackAdapter implements TouchCallback {

    @Override
    public void onPress(MotionEvent event) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRelease(MotionEvent event) {
    }

    @Override
    public void onSingleTap(MotionEvent e) {
    }

}

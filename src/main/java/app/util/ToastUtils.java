package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastUtils {

    /**
     * Displays a standard toast.
     */
    public static Toast makeToast(Context ctx, CharSequence text) {
        // The toast is already shown when returned, so the caller may cancel it.
        Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }

    public static Toast makeCenteredToast(Context ctx, CharSequence text) {
        Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_LONG);
        // Gravity must be set before show() for it to take effect.
        centerToast(toast);
        toast.show();
        return toast;
    }

    /**
     * Modifies a toast so that it is displayed horizontally centered at the top of the screen.
     *
     * @param toast The toast to center.
     */
    private static void centerToast(Toast toast) {
        // Zero offsets keep the toast flush at the top center.
        setToastPosition(toast, 0, 0);
    }

    /**
     * Modifies a toast so that it is displayed at the top center, moved by the given offsets.
     *
     * @param toast The toast to position.
     * @param xOffset the x offset
     * @param yOffset the y offset
     */
    private static void setToastPosition(Toast toast, int xOffset, int yOffset) {
        // Overwrites any gravity the toast had.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, xOffset, yOffset);
    }
}

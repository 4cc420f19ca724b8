/*
 * Static helpers for views and resources. Calls that depend on the platform version choose the
 * newer API through SdkVersion, and the pre-draw helpers install RunOnPreDrawListener or
 * CountingPreDrawListener. The coordinate helpers walk up the view parent chain. The density
 * helpers fetch a drawable for a requested density, reading the image file from the package
 * themselves when the screen is low density.
 */
package app.util;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;

public final class ViewUtils {

    /** convenience to avoid conditional for API-versions */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackground(View view, Drawable d) {
        // setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            view.setBackground(d);
        } else {
            view.setBackgroundDrawable(d);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void removeGlobalLayoutListener(View view, OnGlobalLayoutListener listener) {
        // API 16 renamed the method; older devices only have removeGlobalOnLayoutListener, and the
        // deprecation suppression is limited to a local variable.
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            @SuppressWarnings("deprecation") OnGlobalLayoutListener listener2 = listener;
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener2);
        }
    }

    public static void setBackgroundKeepPadding(View view, Drawable d) {
        // Setting a background can apply the drawable's own padding, so the current padding is
        // saved first and restored afterwards.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        setBackground(view, d);
        view.setPadding(left, top, right, bottom);
    }

    public static int getStatusBarHeight(Context context){
        Resources r = context.getResources();
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when the name is not found, and the height is then reported as 0.
        int res = r.getIdentifier("status_bar_height", "dimen", "android");
        if (res > 0) {
            return r.getDimensionPixelSize(res);
        }
        return 0;
    }

    public static int getScreenWidth(Context context) {
        // These are the current display metrics, so width and height swap when the device rotates.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenMinSize(Context context) {
        // The shorter side does not change with rotation; for example, a 1080x1920 screen gives
        // 1080 either way.
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * Removes the view from its parent, if it has one.
     */
    public static void removeFromParent(View view) {
        // Null views and views without a parent are left alone; otherwise the parent must be a
        // ViewGroup for the cast to succeed.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Sets visibility of the view without running the parent's layout transition. */
    public static void setVisibilityWithoutTransition(View view, int visibility) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                // The parent's transition is removed only for the visibility change and then put
                // back as it was, even if it was null.
                LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
                viewGroup.setLayoutTransition(null);
                view.setVisibility(visibility);
                viewGroup.setLayoutTransition(layoutTransition);
            } else {
                // Without a ViewGroup parent there is no layout transition to bypass.
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Similar to {@link View}<code>setPivotX</code>, but automatically adjust the translation
     * so that the view's location does not change, only its scale. Don't use this if you need
     * the view to actually move or be animated.
     */
    public static void setPivot(View view, float newPivotX, float newPivotY) {
        // Moving the pivot of a scaled view by d shifts the view by d * (1 - scale), and adding d
        // * (scale - 1) to the translation cancels that shift; for example, at scale 2 a pivot
        // moving from 0 to 50 adds 50 to the translation.
        view.setTranslationX(view.getTranslationX() +
                ((newPivotX - view.getPivotX()) * (view.getScaleX() - 1)));
        view.setPivotX(newPivotX);
        view.setTranslationY(view.getTranslationY() +
                ((newPivotY - view.getPivotY()) * (view.getScaleY() - 1)));
        view.setPivotY(newPivotY);
    }

    /**
     * Runs action once, at the next pre-draw of the view.
     */
    public static void runOnPreDraw(View view, Runnable action) {
        // The listener removes itself at its first pre-draw, so each call runs the action once;
        // two calls queue two runs.
        view.getViewTreeObserver().addOnPreDrawListener(new RunOnPreDrawListener(view, action));
    }

    /**
     * Calls back on each pre-draw of the view with the number of pre-draws so far, until
     * callback.onPreDraw() returns false.
     */
    public static void addPreDrawCallback(View view, FrameCallback callback) {
        // Each call adds a separate listener with its own frame count, starting at 1.
        view.getViewTreeObserver().addOnPreDrawListener(new CountingPreDrawListener(callback, view));
    }

    /** Sets inputType to a text password and sets typeface to DEFAULT. */
    public static void setPasswordInputType(EditText passwordEditText) {
        // 0x81 = TYPE_CLASS_TEXT: general text input + TYPE_TEXT_VARIATION_PASSWORD
        // see android.text.InputType
        passwordEditText.setInputType(0x81);
        // keep the default typeface
        passwordEditText.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Convert density independent pixels to pixels.
     */
    public static float dpToPx(Context context, float dp) {
        // Multiplies dp by the display's density factor; for example, 16 dp on a screen with
        // density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Back-button cancelling is set on the fragment and touch-outside cancelling on the dialog, so
     * every policy sets both.
     */
    public static void setCancelPolicy(DialogFragment fragment, Dialog dialog,
            CancelPolicy policy) {
        switch (policy) {
        case NEVER:
            fragment.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            break;
        case BACK_BUTTON_ONLY:
            fragment.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            break;
        case ALWAYS:
            fragment.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            break;
        default:
            // A null policy throws NullPointerException at the switch before this case is reached.
            throw new IllegalArgumentException("Unknown dialog cancelable state " + policy);
        }
    }

    /**
     * Hide the on-screen keyboard if a view of the activity has focus.
     */
    public static void hideKeyboard(Activity context) {
        // Nothing happens without an activity or a focused view, because the window token comes
        // from the focused view.
        if (context != null && context.getCurrentFocus() != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        }
    }

    // returns the density bucket above dpi, at most 640
    public static int getDensityBucket(int dpi) {
        // Maps a dpi to the next bucket up, capped at 640; for example, 160 gives 240, 300 gives
        // 480 and 500 gives 640.
        if (dpi <= 160) {
            return 240;
        } else if (dpi <= 240) {
            return 320;
        } else if (dpi <= 320) {
            return 480;
        } else if (dpi <= 480) {
            return 640;
        } else {
            return 640;
        }
    }

    private static Drawable loadDrawableForLowDensity(Resources r, int density, int id) {
        // Only for screens at 160 dpi or lower; getDrawableForDensity tests the same condition
        // before calling.
        Preconditions.checkTrue(r.getDisplayMetrics().densityDpi <= 160);

        try {
            TypedValue value = new TypedValue();
            // Resolves the resource to its file path for the requested density without loading it,
            // following references because the last argument is true.
            r.getValueForDensity(id, density, value, true);
            String pathname = value.string.toString();
            // The image file is opened from the package as a non-asset file and decoded into a
            // BitmapDrawable.
            AssetFileDescriptor fd = r.getAssets().openNonAssetFd(pathname);
            InputStream in = null;
            try {
                in = fd.createInputStream();
                return new BitmapDrawable(r, in);
            } finally {
                // The stream and the file descriptor are both closed whether decoding succeeds or
                // throws.
                if (in != null) {
                    in.close();
                }
                fd.close();
            }
        } catch (IOException ioe) {
            // I/O failures are rethrown as unchecked exceptions, so callers need no try block.
            throw new RuntimeException(ioe);
        }
    }

    public static Drawable getDrawableForDensity(Resources r, int density, int id) {
        // At 160 dpi or lower the file is loaded by hand; higher densities use
        // Resources.getDrawableForDensity.
        if (r.getDisplayMetrics().densityDpi <= 160) {
            return loadDrawableForLowDensity(r, density, id);
        } else {
            return r.getDrawableForDensity(id, density);
        }
    }

    /**
     * Given a point in the coordinates of src's parent, return the
     * point relative to dest.
     */
    public static Point convertPoint(Point startPoint, ViewGroup dest, View src) {
        // Works on a copy, so the caller's point is not changed.
        Point destPoint = new Point(startPoint);
        if (src == dest) {
            return destPoint; // same view, no offset
        }
        ViewParent curParent = src.getParent();

        // Each ancestor below dest adds its position in its own parent and subtracts its scroll
        // offset; for example, a parent at left 10 scrolled by 4 moves x from 5 to 11. dest must
        // be an ancestor of src, otherwise the walk passes the root into a non-View or null
        // parent, which the checks below test for.
        while (curParent != dest) {
            Preconditions.checkTrue(curParent instanceof View, "non-View found in parent chain");
            Preconditions.checkNotNull(curParent, "found null in the parent chain");
            View parent = (View) curParent;
            destPoint.x -= parent.getScrollX();
            destPoint.y -= parent.getScrollY();
            destPoint.x += parent.getLeft();
            destPoint.y += parent.getTop();
            curParent = curParent.getParent();
        }


        return destPoint;
    }

    public static Point getPointInGroup(ViewGroup dest, View src) {
        // Starts from src's top-left corner in its parent's coordinates and converts it into
        // dest's coordinates.
        Point startPoint = new Point(src.getLeft(), src.getTop());
        return convertPoint(startPoint, dest, src);
    }
}

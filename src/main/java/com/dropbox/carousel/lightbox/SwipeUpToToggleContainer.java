/*
 * Single-child frame that takes vertical drags away from its child. onInterceptTouchEvent feeds
 * every event to the ScrollGestureController. It starts intercepting once a move goes past touch
 * slop vertically while staying under it horizontally. From then on, onTouchEvent keeps feeding
 * the controller. SwipeUpDragCallback and SwipeUpToggleBinder are both built with this view, and
 * the fling thresholds and dismiss listener are package-visible fields next to them. Disabling the
 * view stops both interception and handling.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dropbox.carousel.R;

import app.carousel.interaction.FlingAnimator;
import app.carousel.interaction.FlingStateListener;
import app.util.ScrollCallback;
import app.util.ScrollGestureController;

/**
 * Holds exactly one child and takes a vertical drag away from it; every touch seen here is also
 * passed to the ScrollGestureController.
 */
public class SwipeUpToToggleContainer extends FrameLayout
{
    /**
     * Assigned in initialize, which every constructor calls after the superclass constructor.
     */
    private ScrollGestureController gestureDetector;
    private final ScrollCallback gestureListener = new SwipeUpDragCallback(this);

    /**
     * Field initializers run before the constructor bodies, so this animator and both callbacks
     * already exist when initialize connects them.
     */
    FlingAnimator eventDispatcher = new FlingAnimator();

    private final FlingStateListener dispatcherListener =
            new SwipeUpToggleBinder(this);

    LightboxDismissListener listener;

    // touch tracking vars

    private boolean dragging;
    /**
     * Coordinates of the last ACTION_DOWN, used to measure how far each later move has travelled
     * on each axis.
     */
    private float downX;
    private float downY;
    /**
     * System touch slop in pixels; both axis deltas are compared against it to decide whether a
     * drag has started.
     */
    private float touchSlop;

    // fling thresholds

    float maxDistance;
    /**
     * Both thresholds are loaded as pixel sizes from dimension resources in initialize.
     */
    float maxVelocity;

    public SwipeUpToToggleContainer(Context context)
    {
        super(context);
        initialize();
    }

    public SwipeUpToToggleContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public SwipeUpToToggleContainer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize()
    {
        gestureDetector = new ScrollGestureController(getContext(), gestureListener);
        eventDispatcher.addListener(dispatcherListener);
        // The scaled touch slop is in pixels for this display, which matches the pixel coordinates
        // reported by MotionEvent.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        Resources resources = getContext().getResources();
        maxDistance = resources.getDimensionPixelSize(R.dimen.swipe_up_to_toggle_max_distance);
        maxVelocity = resources.getDimensionPixelSize(R.dimen.swipe_up_to_toggle_max_velocity);
    }

    /**
     * This view can host a single direct child at any time.
     */

    @Override
    public void addView(View view)
    {
        // Each of the four addView overrides checks the child count before delegating, so adding a
        // second child through any of them throws.
        if (getChildCount() > 0) {
            throw new IllegalStateException("SwipeUpToToggleContainer can host only one direct child");
        }

        super.addView(view);
    }

    @Override
    public void addView(View view, int index)
    {
        if (getChildCount() > 0) {
            throw new IllegalStateException("SwipeUpToToggleContainer can host only one direct child");
        }

        super.addView(view, index);
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params)
    {
        if (getChildCount() > 0) {
            throw new IllegalStateException("SwipeUpToToggleContainer can host only one direct child");
        }

        super.addView(view, params);
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams params)
    {
        if (getChildCount() > 0) {
            throw new IllegalStateException("SwipeUpToToggleContainer can host only one direct child");
        }

        super.addView(view, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // A disabled container neither intercepts nor feeds the controller, which leaves the
        // touches to the child.
        if (!isEnabled()) {
            return false;
        }

        // always let the detector see events, also before we intercept them.

        gestureDetector.onTouchEvent(event);

        // getActionMasked removes the pointer index bits, so multi-touch actions still match the
        // plain constants below.
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                // Each gesture starts undecided; a new down clears any drag left over from the
                // previous gesture.
                dragging = false;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float deltaY = Math.abs(event.getY() - downY);
                    float deltaX = Math.abs(event.getX() - downX);

                    // Because both deltas are absolute, upward and downward moves both count.
                    // Example: with a 16 px slop, moving 30 px vertically and 5 px sideways starts
                    // a drag, but 30 px and 20 px sideways does not for that event.
                    if (deltaY > touchSlop && deltaX < touchSlop) {
                        dragging = true;
                    }
                }
                break;
        }

        // Returning true takes over the rest of the gesture: the child gets ACTION_CANCEL, and
        // later events arrive at onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled()) {
            return false;
        }

        gestureDetector.onTouchEvent(event);
        // Returning true keeps the gesture's later events coming here, even when the down event
        // reached this view because no child consumed it.
        return true;
    }

    public void setListener(LightboxDismissListener listener)
    {
        this.listener = listener;
    }
}

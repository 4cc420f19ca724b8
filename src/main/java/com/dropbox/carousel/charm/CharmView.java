/*
 * Keeps a draggable thumbnail bubble in a system-alert window above other apps and moves it
 * between screen positions. Touches are converted to raw screen coordinates and passed to a tap
 * detector and a scroll controller, whose listeners receive this view. Every placement goes
 * through createLayoutParams, which records posX/posY as the bubble's center and converts that
 * center to a top-left window offset. Target points come from pickClosest over four edge
 * candidates and are clamped in moveClamped. A FlingAnimator then moves the bubble there, and the
 * move listener is told the resting point. A spring drives the bounce when the thumbnail changes.
 */
package com.dropbox.carousel.charm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import dalnoria.db1150200.crashreport.ExceptionReporter;
import app.carousel.interaction.FlingAnimator;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import app.util.CompatUtils;
import app.util.MathUtils;
import app.util.Preconditions;
import app.util.ScrollCallback;
import app.util.ScrollGestureController;
import app.util.ViewUtils;

import com.dropbox.carousel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draggable widget shown in its own window on top of other apps.
 */
@SuppressLint("ViewConstructor")
public class CharmView extends FrameLayout {
    /**
     * Tension 450 and friction 19 for the spring that startThumbAnimation drives.
     */
    static final public SpringConfig DEFAULT_SPRING_CONFIG = new SpringConfig(450, 19);

    private final CircularImageView thumbView;
    final View container;
    CharmVisibilityListener animateListener;
    private CharmResultCallback moveListener;
    final WindowManager windowManager;
    final FlingAnimator animator;
    private final Spring spring;
    private final ScrollGestureController touchHandler;
    private final GestureDetector gestureDetector;
    private final CharmOrientationListener orientationHelper;

    private final ScrollCallback scrollCallback = new CharmViewListener(this);
    private final GestureDetector.SimpleOnGestureListener gestureListener =
            new CharmTapDetector(this);

    // Last rotation
    int initialRotation;
    /**
     * Records the requested state, not the real visibility. After setShown(false) the view stays
     * visible while it slides to the edge, so syncVisibility accepts a non-GONE view while the
     * animator is attached.
     */
    boolean shown = true;
    boolean animating = false;

    // State information
    float startX;
    /**
     * startX/startY hold the last resting point passed to the move listener; showCharm flies back
     * to this point.
     */
    float startY;

    // Current position in absolute pixels
    float posX;
    /**
     * Center of the bubble in screen pixels, set by createLayoutParams on every layout update,
     * including each drag step.
     */
    float posY;

    public CharmView(Context context, WindowManager windowManager, CharmPosition startPoint)
            throws CharmViewException {
        super(context);
        Preconditions.noOp();

        Preconditions.checkNotNull(windowManager);
        LayoutInflater.from(context).inflate(R.layout.charm_contents, this, true);
        container = findViewById(R.id.charm_container);
        container.addOnLayoutChangeListener(new CharmContainerLayoutListener(this));
        thumbView = (CircularImageView) findViewById(R.id.charm_thumb);

        touchHandler = new ScrollGestureController(context, scrollCallback);
        touchHandler.setFlingVelocityThreshold(2500);
        gestureDetector = new GestureDetector(context, gestureListener);

        // Set up animations dealing with position
        animator = new FlingAnimator();
        animator.setLocked(true);
        animator.addListener(new CharmAnimationListener(this));

        // Set up animations dealing with scaling
        spring = SpringSystem.create().createSpring();
        // With overshoot clamping off, the spring value may pass its end value and oscillate,
        // which produces the bounce.
        spring.setOvershootClampingEnabled(false);
        spring.setSpringConfig(DEFAULT_SPRING_CONFIG);
        spring.addListener(new CharmScaleListener(this));

        orientationHelper = new CharmOrientationListener(this, context);

        // A saved position takes precedence. Otherwise the center starts on the right edge, two
        // thirds of the way down.
        CharmPosition location = startPoint != null ? startPoint : computeInitialPosition(windowManager);
        // This rotation is reported back with every resting point sent from animateTo.
        initialRotation = location.rotation;
        startX = location.x;
        startY = location.y;

        // Now that we've got our positions set up, show the view
        this.windowManager = windowManager;
        try {
            // The view has not been laid out yet, so getWidth and getHeight are 0 and the window's
            // top-left equals the requested center.
            this.windowManager.addView(this, createLayoutParams(startX, startY));
        } catch (RuntimeException e) {
            // Only the display-event-receiver failure is wrapped in CharmViewException; any other
            // RuntimeException is rethrown unchanged.
            if (e.getMessage().contains("Failed to initialize display event receiver.")) {
                throw new CharmViewException(this, e);
            }
            throw e;
        }

        // Adjust the layout to ensure the view is centered at the provided point.
        // The measurements won't be available until the width/height are set, so
        // onSizeChanged calls updateLayoutPosition again.
        updateLayoutPosition(startX, startY);
    }

    public void hideCharm() {
        Preconditions.noOp();
        setShown(false);
        // setShown(false) runs first, so shown is false and orientation tracking is disabled
        // before the window is removed.
        windowManager.removeView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Get raw values, as the Android view package subtracts the status bar height
        // (among other things) from the values it returns.
        MotionEvent absoluteMotion = MotionEvent.obtain(event);
        // The event is copied so the caller's event keeps its view-relative coordinates. Raw
        // coordinates match posX/posY and the window's TOP|LEFT offsets.
        absoluteMotion.setLocation(event.getRawX(), event.getRawY());

        // Hand off the request to local touch/gesture detectors first
        boolean toggled = gestureDetector.onTouchEvent(absoluteMotion) ||
                touchHandler.onTouchEvent(absoluteMotion);

        // Because || short-circuits, the scroll controller saw the event only if the tap detector
        // returned false. The copy goes back to the pool once both have run.
        absoluteMotion.recycle();

        return toggled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This re-centers on the same point now that the size is known. For example, a 120x120
        // view centered at (1080, 1280) gets its corner moved from (1080, 1280) to (1020, 1220).
        updateLayoutPosition(posX, posY);
    }

    public void setOnMoveListener(CharmResultCallback callback) {
        moveListener = callback;
    }

    public void setAnimateInOutListener(CharmVisibilityListener callback) {
        animateListener = callback;
    }

    public void setMostRecentThumbBitmap(Bitmap b) {
        // Bitmap changes are dropped, not queued, when the view is reported as not attached.
        if (CompatUtils.isViewAttached(this)) {
            thumbView.setBitmap(b);
            // Animate the change in bitmap using a short fade-in
            thumbView.animate().alpha(1f).setDuration(200);
            startThumbAnimation();
        }
    }

    public void setShown(boolean visible) {
        // A call with the current state changes nothing and only checks that visibility still
        // agrees with shown.
        if (shown != visible) {
            shown = visible;
            if (shown) {
                setVisibility(VISIBLE);
                showCharm();
                if (orientationHelper.canDetectOrientation()) {
                    orientationHelper.enable();
                }
            } else {
                // Hiding flies the center to a point 70dp beyond the nearest edge at zero
                // velocity; visibility itself is not changed here.
                moveToEdge();
                orientationHelper.disable();
            }
        } else {
            syncVisibility();
        }
    }

    private void syncVisibility() {
        // These cases are invalid and should never been reached
        if (shown && getVisibility() != VISIBLE) {
            ExceptionReporter.getInstance()
                    .reportWarning(new IllegalStateException("Should be visible if we think we're shown"));
            setVisibility(VISIBLE);
        } else if (!shown && !animator.isAttached() && getVisibility() != GONE) {
            ExceptionReporter.getInstance()
                    .reportWarning(new IllegalStateException(
                            "Should be gone if we think we're hidden and done animating"));
            setVisibility(GONE);
        }
    }

    /**
     * Marks the charm as not shown and hides it immediately
     */
    public void markHidden() {
        // Unlike setShown(false), there is no slide to the edge here, and the orientation listener
        // is left as it is.
        shown = false;
        setVisibility(GONE);
    }

    void animateTo(float x, float y, boolean tucked) {
        // Update stored state
        startX = x;
        startY = y;

        // Stores the resting point and reports it together with initialRotation. The movement
        // itself comes from animateToPoint, which moveClamped calls just before this method.
        if (moveListener != null) {
            moveListener.onComplete(new CharmPosition(startX, startY, initialRotation), tucked);
        }
    }

    /**
     * Adjust layout params to make CharmView center at (x, y)
     */
    final void updateLayoutPosition(float x, float y) {
        Preconditions.noOp();
        WindowManager.LayoutParams params = createLayoutParams(x, y);
        // WindowManager.updateViewLayout fails if the view is not attached, so this only works
        // between addView in the constructor and removeView in hideCharm.
        windowManager.updateViewLayout(this, params);
    }

    /**
     * Reposition view to be centered at the given location
     */
    private WindowManager.LayoutParams createLayoutParams(float x, float y) {
        // The requested center is recorded even before the size is known, so posX/posY always
        // follow the last placement handed to the window manager.
        posX = x;
        posY = y;

        // Subtract CharmView center from requested position to top-left corner of charm view
        int thisX = (int) (x - getWidth() / 2f);
        // For example, center (540, 900) with a 100x80 view gives a top-left of (490, 860); the
        // casts truncate toward zero.
        int thisY = (int) (y - getHeight() / 2f);

        // NOT_FOCUSABLE leaves key input with the app underneath. LAYOUT_NO_LIMITS lets the window
        // extend past the screen, which the off-screen edge positions depend on.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                thisX,
                thisY,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // TOP|LEFT gravity makes x and y absolute offsets from the screen's top-left corner.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    /**
     * Current size of the default display.
     */
    final Point getScreenSize() {
        Point screenSize = new Point();
        // Display.getSize reports the size in the current rotation, so the edges used for snapping
        // follow the device orientation.
        windowManager.getDefaultDisplay().getSize(screenSize);
        return screenSize;
    }

    private static CharmPosition computeInitialPosition(WindowManager windowManager) {
        int rotation = windowManager.getDefaultDisplay().getRotation();
        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);

        // Compute position based on current window rotation
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            // The swap turns a landscape reading back into natural orientation. For example,
            // 1920x1080 becomes 1080x1920, and the start point is (1080, 1280).
            screenSize = new Point(screenSize.y, screenSize.x);
        }
        float startX = screenSize.x;
        float startY = screenSize.y * 2 / 3f;

        // Rotation 0 is stored to match the natural-orientation coordinates above, even when the
        // display is rotated.
        return new CharmPosition(startX, startY, 0);
    }

    private void moveToEdge() {
        Point target = edgeRestingPosition(70);
        animateToPoint(target, 0, 0);
    }

    private void showCharm() {
        animating = true;

        // Detect if and how the underlying window is rotated
        int rotation = windowManager.getDefaultDisplay().getRotation();
        orientationHelper.handleRotation(rotation);

        // Update LayoutParams with an off-screen position, then do an absolute move
        // to trigger animation
        Point inactive = edgeRestingPosition(200);
        // The move starts from a point 200dp beyond the nearest edge and flies to the clamped
        // start point, so the charm slides in from that edge.
        updateLayoutPosition(inactive.x, inactive.y);
        // fromAbsoluteEvent false means the listener receives tucked = false for this move.
        moveClamped(new Point((int) startX, (int) startY), 0, 0, false);
    }

    /**
     * Give a physical sensation (via bounce) to thumbnail change
     */
    private void startThumbAnimation() {
        spring.setVelocity(15);
        spring.setCurrentValue(1);
        spring.setEndValue(1);
    }

    final void finishAnimation() {
        if (animator.isAttached()) {
            animator.detach2();
        }
    }

    final void moveByDelta(float dx, float dy) {
        // Deltas are subtracted, so a dx of -10 moves the center 10px to the right.
        updateLayoutPosition(posX - dx, posY - dy);
    }

    final void snapToNearestEdge() {
        Point screenSize = getScreenSize();
        List<Pair<Float, Point>> candidates = new ArrayList<Pair<Float, Point>>(Arrays.asList(
                cornerCandidate(0, posY),
                cornerCandidate(posX, 0),
                cornerCandidate(screenSize.x, posY),
                cornerCandidate(posX, screenSize.y)));

        // Each candidate is the perpendicular projection onto one edge, keyed by squared distance.
        // On a 1080x1920 screen at (900, 500) the keys are 810000, 250000, 32400 and 2016400, so
        // the right edge (1080, 500) wins before clamping pulls it inward.
        moveToBestPosition(candidates, 0f, 0f, true);
    }

    private Pair<Float, Point> cornerCandidate(float screenX, float screenY) {
        // Squared distance from the current position
        float dx = screenX - posX;
        float dy = screenY - posY;
        // Squared distance keeps the same order as real distance and is never negative, so every
        // candidate passes pickClosest's filter.
        Float distanceSquared = dx * dx + dy * dy;
        Point location = new Point((int) screenX, (int) screenY);
        return new Pair<Float, Point>(distanceSquared, location);
    }

    void animateWithCandidates(float x, float y, float dx, float dy) {
        // The layout is updated first so that posX/posY hold the release point when the candidates
        // are computed.
        updateLayoutPosition(x, y);
        Point safeBounds = getScreenSize();

        // Compute candidates to snap to edges
        List<Pair<Float, Point>> candidates = new ArrayList<Pair<Float, Point>>(Arrays.asList(
                horizontalCandidate(0, dx, dy),
                verticalCandidate(0, dx, dy),
                horizontalCandidate(safeBounds.x, dx, dy),
                verticalCandidate(safeBounds.y, dx, dy)));
        // Candidates are where the line along (dx, dy) crosses each edge, keyed by the time to
        // reach it. On a 1080x1920 screen, from (500, 800) with velocity (1000, -500), the keys
        // are left -0.5, top 1.6, right 0.58 and bottom -2.24, so (1080, 510) is chosen.
        moveToBestPosition(candidates, dx, dy, true);
    }

    private Pair<Float, Point> horizontalCandidate(float screenX, float dx, float dy) {
        // With dx of 0 the time is infinite or NaN. Both fail the strict comparison in
        // pickClosest, so that edge is never picked.
        float time = (screenX - posX) / dx;
        Point thisPosition = new Point((int) screenX, (int) (posY + dy * time));
        return new Pair<Float, Point>(time, thisPosition);
    }

    private Pair<Float, Point> verticalCandidate(float screenY, float dx, float dy) {
        // The same holds for dy of 0: a vertical edge crossing with no vertical motion is never
        // picked.
        float time = (screenY - posY) / dy;
        Point thisPosition = new Point((int) (posX + dx * time), (int) screenY);
        return new Pair<Float, Point>(time, thisPosition);
    }

    /**
     * This is the same projection search as snapToNearestEdge, but each edge point lies the given
     * dp, converted to pixels, beyond the screen.
     */
    private Point edgeRestingPosition(int visibleDp) {
        Point screenSize = getScreenSize();
        int hiddenOffsetPx = (int) ViewUtils.dpToPx(getContext(), visibleDp);

        // Compute reference points for each edge
        Pair<Float, Point> leftEdge = cornerCandidate(0 - hiddenOffsetPx, posY);
        Pair<Float, Point> topEdge = cornerCandidate(posX, 0 - hiddenOffsetPx);
        Pair<Float, Point> rightEdge = cornerCandidate(screenSize.x + hiddenOffsetPx, posY);
        Pair<Float, Point> bottomEdge = cornerCandidate(posX, screenSize.y + hiddenOffsetPx);

        List<Pair<Float, Point>> candidates = new ArrayList<Pair<Float, Point>>(
                Arrays.asList(leftEdge, topEdge, rightEdge, bottomEdge));
        return pickClosest(candidates);
    }

    private void moveToBestPosition(List<Pair<Float, Point>> candidates, float dx, float dy,
                                    boolean fromAbsoluteEvent) {
        moveClamped(pickClosest(candidates), dx, dy, fromAbsoluteEvent);
    }

    private Point pickClosest(List<Pair<Float, Point>> candidates) {
        Point bestPosition = null;
        float bestTime = Float.MAX_VALUE;

        // Find the candidate with the smallest non-negative value
        for (Pair<Float, Point> candidate : candidates) {
            float thisTime = candidate.first;
            Point thisPosition = candidate.second;
            // Negative keys mark crossings behind the motion and are skipped. On ties the earlier
            // candidate wins because the test is strict.
            if (0 <= thisTime && thisTime < bestTime) {
                bestTime = thisTime;
                bestPosition = thisPosition;
            }
        }
        // If no key is finite and non-negative, bestPosition is still null at this point.
        Preconditions.checkNotNull(bestPosition, "Best resting position should have been set");
        return bestPosition;
    }

    void moveClamped(Point bestPosition, float dx, float dy,
                             boolean fromAbsoluteEvent) {
        // Withhold margin padding from drag bounds
        Point screenSize = getScreenSize();
        int margin = (int) ViewUtils.dpToPx(getContext(), 20f);
        // Before the first layout the measured width is 0. Measuring against the screen size gives
        // real half sizes for the clamp.
        if (getMeasuredWidth() == 0) {
            measure(MeasureSpec.makeMeasureSpec(screenSize.x, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(screenSize.y, MeasureSpec.AT_MOST));
        }
        int halfWidth = getMeasuredWidth() / 2;
        int halfHeight = getMeasuredHeight() / 2;
        // The center may come within half the size minus 20dp of an edge. For example, a 120px
        // view at 2x density gives a threshold of 60 - 40 = 20, so x is clamped to [20, 1060] on a
        // 1080px screen.
        int threshold = halfWidth - margin;
        int verticalThreshold = halfHeight - margin;

        Point clampedPosition = new Point(
                MathUtils.clamp(bestPosition.x, threshold, screenSize.x - threshold),
                MathUtils.clamp(bestPosition.y, verticalThreshold, screenSize.y - verticalThreshold));

        // The fly starts from the current posX/posY before animateTo records the new resting
        // point.
        animateToPoint(clampedPosition, dx, dy);
        animateTo(clampedPosition.x, clampedPosition.y, fromAbsoluteEvent);
    }

    /**
     * Fling from current position to the specified point
     */
    private void animateToPoint(Point clampedPosition, float dx, float dy) {
        if (animator.isAttached()) {
            // Any running animation is detached first so that two flights never drive the view at
            // once.
            animator.detach2();
        }

        // Override auto-reported X/Y with CharmView's computed value
        setX(posX);
        setY(posY);
        animator.attachAndStart(this, 0, 0, clampedPosition.x, clampedPosition.y);
        // Edge moves pass zero velocity; drags pass the fling velocity so the motion carries on
        // from the gesture.
        animator.setVelocity(dx, dy);
    }
}

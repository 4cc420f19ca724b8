/*
 * Moves a view with two rebound springs, one per axis, whose values are the view position plus a
 * stored offset; the spring listeners subtract that offset when writing the view's X and Y. It is
 * used by calling attach2, which records the view, offsets and home and marks the animator
 * prepared, then start, which builds the springs aimed at home, then detach2, which tears them
 * down. The spring listeners write xSettled and ySettled to tell edge events from begin events.
 * Events go to FlingStateListeners, and most are dropped while the animator is not attached.
 */
package app.carousel.interaction;

import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringSystemListener;
import app.util.ListenerList;

/**
 * Drives a view's X and Y position with one spring each.
 */
public class FlingAnimator {
    /** The view that's flinging around. */
    View view;

    /** Offset between the spring values and the view position. */
    float x;
    float y;

    /** "Rest" position. */
    private float homeX;
    private float homeY;

    /**
     * When false, overshoot clamping is enabled on both springs; start and setLocked apply it.
     */
    private boolean locked = false;

    /**
     * Both springs receive thresholdY as their rest displacement threshold and thresholdX as their
     * rest speed threshold.
     */
    private float thresholdX = 0.005f;
    private float thresholdY = 0.005f;

    /** True while attach2() or start() configure state; suppresses change events. */
    private boolean attaching;
    private boolean starting;

    /** The spring system driving both springs. */
    private SpringSystem timeline;
    Spring springX;
    Spring springY;
    /**
     * Written by the spring listeners: true once a spring rests, false once it activates; start
     * resets both to false.
     */
    boolean xSettled;
    boolean ySettled;

    /** Listeners for animation events. */
    private final ListenerList listeners = new ListenerList();

    private final SpringListener xListener = new HorizontalSpringListener(this);

    private final SpringListener yListener = new VerticalSpringListener(this);

    private SpringSystemListener timelineListener = new TimelineListener(this);

    private boolean prepared = false;
    private boolean attached = false;

    public void attach2(View view, float curValueX, float curValueY, float rakeX, float rakeY) {
        // Throws if attached; calling attach2 again before start simply overwrites the stored
        // values.
        ensureDetached();

        attaching = true;
        this.view = view;

        this.x = curValueX;
        this.y = curValueY;

        this.homeX = rakeX;
        this.homeY = rakeY;

        prepared = true;
        attaching = false;

        dispatchAttached();
    }

    public void start() {
        // Requires attach2 first, and throws on a second start without detach2.
        ensureDetached();
        ensurePrepared();

        starting = true;

        timeline = SpringSystem.create();
        timeline.addListener(timelineListener);

        xSettled = false;
        ySettled = false;

        springX = timeline.createSpring();
        springY = timeline.createSpring();

        // Here attached is still false and starting is set, so these calls only store the values
        // and touch neither springs nor listeners.
        moveTo(this.x, this.y);
        setHome(homeX, homeY);

        // setup x spring
        springX.setCurrentValue(view.getX() + x);
        // The current value set above is the view position plus offset, so the first update leaves
        // the view in place: getX 100 and x 10 give a spring at 110 and a view at 110 − 10 = 100;
        // the end value then pulls the spring toward home.
        springX.setEndValue(homeX);

        springX.setOvershootClampingEnabled(!locked);

        springX.addListener(xListener);
        springX.setRestDisplacementThreshold(thresholdY);
        springX.setRestSpeedThreshold(thresholdX);

        // setup y spring
        springY.setCurrentValue(view.getY() + y);
        springY.setEndValue(homeY);

        springY.setOvershootClampingEnabled(!locked);

        springY.addListener(yListener);
        springY.setRestDisplacementThreshold(thresholdY);
        springY.setRestSpeedThreshold(thresholdX);

        // attached becomes true only after both springs exist, because moveTo, setHome and the
        // dispatchers rely on it.
        attached = true;
        starting = false;
        dispatchStarted();
    }

    /**
     * Calls {@link #attach2} and then {@link #start()}.
     */
    public void attachAndStart(View view, float curValueX, float curValueY, float rakeX, float rakeY) {
        attach2(view, curValueX, curValueY, rakeX, rakeY);
        start();
    }

    /**
     * Detaches the animation from the view.
     */
    public void detach2() {
        ensureAttached();
        // Released fires first so listeners still see the view before it is cleared.
        dispatchReleased();

        timeline = null;

        // With prepared cleared, the next start throws until attach2 is called again.
        prepared = false;
        attached = false;
        view = null;

        x = 0;
        y = 0;

        homeX = 0;
        homeY = 0;

        springX.destroy();
        springX = null;

        springY.destroy();
        springY = null;
    }

    /**
     * True when in an attached state.
     */
    public boolean isAttached() {
        return attached;
    }

    public void moveTo(float x, float y) {
        ensurePrepared();

        float oldX = this.x;
        float oldY = this.y;

        this.x = x;
        this.y = y;
        // Shifting the spring by the same delta as the offset keeps the view still: with x 10 and
        // the spring at 110 the view sits at 100; moveTo(15, y) puts the spring at 115, and the
        // view stays at 100.
        if (attached) {
            springX.setCurrentValue(springX.getCurrentValue() + (x - oldX));
            springY.setCurrentValue(springY.getCurrentValue() + (y - oldY));
        }

        // Listeners hear of the change only outside attach2 and start, and only while attached.
        if (!attaching && !starting) {
            dispatchOverscroll(oldX, oldY);
        }
    }

    /**
     * Moves the home, or point being animated towards.
     */
    public void setHome(float rakeX, float rakeY) {
        ensurePrepared();

        float oldRakeX = this.homeX;
        float oldRakeY = this.homeY;
        this.homeX = rakeX;
        this.homeY = rakeY;
        // Before start there are no springs, so only the stored home changes; start hands it to
        // them.
        if (attached) {
            springX.setEndValue(rakeX);
            springY.setEndValue(rakeY);
        }

        if (!attaching && !starting) {
            dispatchPositionChanged(oldRakeX, oldRakeY);
        }
    }

    public void setVelocity(float velocityX, float velocityY) {
        // Throws unless attached; the velocity goes straight to both springs.
        ensureAttached();
        if (attached) {
            springX.setVelocity(velocityX);
            springY.setVelocity(velocityY);
        }
    }

    public float getX() {
        ensurePrepared();
        // Returns the home position as held by the x spring's end value, not the view's current
        // position.
        return (float) springX.getEndValue();
    }

    public float getY() {
        ensurePrepared();
        return (float) springY.getEndValue();
    }

    /**
     * Sets the locked flag; both springs get its negation.
     */
    public void setLocked(boolean lock) {
        this.locked = lock;
        // The null checks let the flag be set before start; start then applies it to the new
        // springs.
        if (springX != null) {
            springX.setOvershootClampingEnabled(!this.locked);
        }
        if (springY != null) {
            springY.setOvershootClampingEnabled(!this.locked);
        }
    }

    /**
     * Adds a state listener.
     */
    public void addListener(FlingStateListener listener) {
        listeners.add(listener);
    }

    /**
     * No attached check here, since attach2 dispatches this while attached is still false.
     */
    private void dispatchAttached() {
        for (final FlingStateListener listener : (Iterable<FlingStateListener>) listeners) {
            listener.onAttached(this, view);
        }
    }

    private void dispatchStarted() {
        for (final FlingStateListener listener : (Iterable<FlingStateListener>) listeners) {
            listener.onStarted(this, view);
        }
    }

    private void dispatchPositionChanged(float oldRakeX, float oldRakeY) {
        for (final FlingStateListener f : (Iterable<FlingStateListener>) listeners) {
            // Stops before the first listener if not attached, and stops partway through if a
            // listener detaches during dispatch.
            if (!attached) {
                break;
            }
            f.onPositionChanged(this, view, oldRakeX, oldRakeY);
        }
    }

    private void dispatchOverscroll(float oldX, float oldY) {
        for (final FlingStateListener f : (Iterable<FlingStateListener>) listeners) {
            if (!attached) {
                break;
            }
            f.onOverscroll(this, view, oldX, oldY);
        }
    }

    final void dispatchEdgeReached() {
        for (final FlingStateListener listener : (Iterable<FlingStateListener>) listeners) {
            if (!attached) {
                break;
            }
            listener.onEdgeReached(this, view);
        }
    }

    final void dispatchFlingSettled() {
        for (final FlingStateListener listener : (Iterable<FlingStateListener>) listeners) {
            if (!attached) {
                break;
            }
            listener.onFlingSettled(this, view);
        }
    }

    final void dispatchFlingBegin() {
        for (final FlingStateListener listener : (Iterable<FlingStateListener>) listeners) {
            if (!attached) {
                break;
            }
            listener.onFlingBegin(this, view);
        }
    }

    private void dispatchReleased() {
        for (final FlingStateListener listener : (Iterable<FlingStateListener>) listeners) {
            listener.onReleased(this, view);
        }
    }

    /**
     * Asserts that this fling is detached.
     */
    private void ensureDetached() {
        if (attached) {
            throw new IllegalStateException("Must call detach() first.");
        }
    }

    private void ensurePrepared() {
        if (!prepared) {
            throw new IllegalStateException("Must call prepare() first.");
        }
    }

    private void ensureAttached() {
        ensurePrepared();
        if (!attached) {
            throw new IllegalStateException("Must call attach() first.");
        }
    }
}

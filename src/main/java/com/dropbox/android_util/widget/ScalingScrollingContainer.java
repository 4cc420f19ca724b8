package com.dropbox.android_util.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.util.FlingHelper;
import app.util.FlingListener;
import app.util.GestureTracker;
import dalnoria.db1150200.util.ScaleGestureListener;
import app.util.ScrollCallback;
import app.util.ScrollGestureController;
import app.util.TouchCallback;
import dalnoria.db1150200.util.UiState;

/**
 * scaling and scrolling container
 */
public class ScalingScrollingContainer extends ViewGroup {

	/**
	 * Shared instances; setDelegate picks which one computes the child's target bounds.
	 */
	public static final LayoutDelegate centeredDelegate = new CenteredDelegate();
	public static final LayoutDelegate boundedDelegate = new BoundedDelegate();

	/**
	 * startBounds and lastTargetBounds hold the values last given to the transform controller;
	 * layoutBounds and targetBounds are scratch rects compared against them in onLayout.
	 */
	private final RectF startBounds = new RectF();
	private final RectF layoutBounds = new RectF();
	private final RectF lastTargetBounds = new RectF();

	private final RectF targetBounds = new RectF();

	FlingHelper flingController;
	TransformController transformController;

	/* package */
	ScrollState scrollState;
	/* package */
	ScaleState scaleState;

	private LayoutDelegate delegate;

	private final OnTransformChangedListener transformListener = new ContainerTransformListener(this);

	private final FlingListener flingListener = new ContainerFlingListener(this);
	private final ScaleGestureListener scaleCallbacks = new ScaleCallbacks(this);
	private final ScrollCallback scrollCallbacks = new GestureCallbacks(this);
	private final TouchCallback overscrollCallbacks = new OverscrollCallbacks(this);

	private UiState scaleDetector;
	private ScrollGestureController scrollDetector;
	private GestureTracker flingDetector;

    /* package */ OnViewScrollListener scrollListener;
    /* package */ OnViewScaleListener scaleListener;

	/**
	 * A listener for when the child view of this view is clicked.
	 */
	View.OnClickListener childClickListener;
    boolean scrollListenerEnabled;

	/**
	 * Fingers currently down; more than one keeps the parent from intercepting.
	 */
	private int pointerCount;
	/**
	 * Set once the parent is told not to intercept, and cleared only on UP or CANCEL, so the lock
	 * lasts the whole gesture.
	 */
	private boolean interceptedTouch;
	private boolean shouldAddOverscrollToTouchEvents;

	public ScalingScrollingContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDetectors();
	}

	public ScalingScrollingContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDetectors();
	}

	public ScalingScrollingContainer(Context context) {
		super(context);
		initDetectors();
	}

	/**
	 * Shared by every constructor. Both states start at NONE, so no scroll or scale is reported
	 * before a gesture begins.
	 */
	private void initDetectors() {
		flingController = new FlingHelper(flingListener, this);
		scaleDetector = new UiState(getContext(), scaleCallbacks);
		scaleDetector.setEnabled(true);
		scrollDetector = new ScrollGestureController(getContext(), scrollCallbacks);
		flingDetector = new GestureTracker(getContext(), overscrollCallbacks);

		scrollState = ScrollState.NONE;
		scaleState = ScaleState.NONE;
	}

	@Override
	public void addView(View child) {
		// Every addView overload allows one child only, since layout, transforms and touch
		// handling all use child 0.
		if (getChildCount() > 0) {
			throw new IllegalStateException("ScalingScrollingContainer can host only one direct child");
		}
		super.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		if (getChildCount() > 0) {
			throw new IllegalStateException("ScalingScrollingContainer can host only one direct child");
		}
		super.addView(child, index);
	}

	@Override
	public void addView(View child, LayoutParams params) {
		if (getChildCount() > 0) {
			throw new IllegalStateException("ScalingScrollingContainer can host only one direct child");
		}
		super.addView(child, params);
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		if (getChildCount() > 0) {
			throw new IllegalStateException("ScalingScrollingContainer can host only one direct child");
		}
		super.addView(child, index, params);
	}

	/**
	 * Forces a layout so the target bounds are computed again with the new delegate.
	 */
	public void setDelegate(LayoutDelegate delegate) {
		this.delegate = delegate;
		requestLayout();
	}

	/**
	 * Lays the single child out over the whole view. When the layout bounds or the bounds
	 * reported by the delegate change, the transform controller is created or retargeted.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View child = getChildAt(0);
		if (child == null) {
			return;
		}
		// We don't care about child's margins. The child ought to be filling the
		// whole parent.
		int childWidth = (int) (getMeasuredWidth());
		int childHeight = (int) (getMeasuredHeight());

		child.layout(0, 0, childWidth, childHeight);

		// Without a delegate no transform controller is created, so onTouchEvent keeps returning
		// false.
		if (delegate == null) {
			return;
		}

		layoutBounds.set(l, t, r, b);
		delegate.getContainedBounds2(getChildAt(0), targetBounds);
		// The controller is built or retargeted only when either rect differs from the last
		// applied value, so a layout with unchanged geometry keeps the current transform.
		if (!targetBounds.equals(lastTargetBounds) || !layoutBounds.equals(startBounds)) {
			lastTargetBounds.set(targetBounds);
			startBounds.set(layoutBounds);

			// Reset the scratch rects used for the next comparison
			targetBounds.set(-100, -100, 0, 0);
			layoutBounds.set(-100, -100, 0, 0);

			if (transformController == null) {
				transformController = new TransformController(transformListener, startBounds, lastTargetBounds);
			} else {
				// Otherwise, stop the running animation and retarget the existing controller
				transformController.cancelAnimation();
				transformController.edit().setPivot(child.getPivotX(), child.getPivotY()).setLayoutBounds(startBounds).setTargetBounds(lastTargetBounds).commit();
			}
		}
	}

	public void setOnViewScrollListener(OnViewScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setOnViewScaleListener(OnViewScaleListener listener) {
		this.scaleListener = listener;
	}

	public void setOnChildClickListener( View.OnClickListener onClickListener) {
		this.childClickListener = onClickListener;
	}

	/**
	 * Moves to the defined static resting state
	 *
	 * @param animate whether to animate the change
	 */
	public void finishTransform(boolean animate) {
		// Does nothing until a layout with a delegate has created the controller.
		if (transformController == null) {
			return;
		}
		transformController.edit();
		transformController.settle();
		if (animate) {
			transformController.animate(null);
		} else {
			transformController.applyNow();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false until a child, a delegate and a controller all exist leaves these events
		// to the parent.
		if (getChildCount() == 0 || delegate == null || transformController == null) {
			return false;
		}

		int action = event.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Stop any ongoing flings on a new down event
				flingController.stop();
				pointerCount = 1;
				interceptedTouch = false;
				break;
			case MotionEvent.ACTION_UP:
				pointerCount = 0;
				interceptedTouch = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				pointerCount++;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				pointerCount--;
				break;
			case MotionEvent.ACTION_CANCEL:
				pointerCount = 0;
				interceptedTouch = false;
				flingController.stop();
				break;
		}

		// Pass the MotionEvent on to the scale, scroll and fling detectors.
		if (shouldAddOverscrollToTouchEvents) {
			// Offset the event by the current overscroll
			TransformState transformState = transformController.getState();
			// A copy carries the overscroll offset, so the detectors see shifted coordinates while
			// the caller's event stays unchanged; the copy is recycled once all three have seen
			// it.
			MotionEvent evt = MotionEvent.obtain(event);
			float corX = event.getX() + transformState.getOverscrollX();
			float corY = event.getY() + transformState.getOverscrollY();
			evt.setLocation(corX, corY);

			scaleDetector.onTouchEvent(evt);
			scrollDetector.onTouchEvent(evt);
			flingDetector.onTouchEvent(evt);

			evt.recycle();
		} else {
			scaleDetector.onTouchEvent(event);
			scrollDetector.onTouchEvent(event);
			flingDetector.onTouchEvent(event);
		}

		// Once this view has locked onto a gesture, keep the parent from
		// intercepting the touch events until the gesture ends.
		ViewParent parentView = getParent();
		if (parentView == null) {
			return true;
		}

		// The parent may intercept only when the child is unscaled, nothing is pressed, no fling
		// runs, at most one pointer is down and no lock was taken earlier in this gesture.
		if (transformController.getState().getScale() == 1.0f && !flingDetector.isPressed() && !flingController.isFlinging() && pointerCount <= 1 && !interceptedTouch) {
			// Easy case: clear the disallowInterceptTouch, and allow the parent view to gain touch
			parentView.requestDisallowInterceptTouchEvent(false);
		} else {
			// Lock onto this view's events
			parentView.requestDisallowInterceptTouchEvent(true);
			interceptedTouch = true;
		}

		return true;
	}

	/**
	 * Copies the current transform information from the self to the target view.
	 *
	 * @param otherView the view to reflect this ones changes
	 */
	public void copyTransform(View otherView) {
		// Nothing is copied before a controller exists, even when a child is present.
		if (getChildAt(0) == null || transformController == null) {
			return;
		}
		View child = getChildAt(0);
		otherView.setScaleX(child.getScaleX());
		otherView.setScaleY(child.getScaleY());
		otherView.setTranslationX(child.getTranslationX());
		otherView.setTranslationY(child.getTranslationY());
		otherView.setPivotX(child.getPivotX());
		otherView.setPivotY(child.getPivotY());
	}

	public boolean isChildScaled() {
		// Only X is checked, as ContainerTransformListener always applies the same scale to both
		// axes.
		return getChildAt(0) != null && transformController != null && getChildAt(0).getScaleX() != 1.0f;
	}

	/**
	 * @return if this view is adding overscroll to touch events
	 */
	public boolean getShouldAddOverscrollToTouchEvents() {
		return shouldAddOverscrollToTouchEvents;
	}

	/**
	 * Read on every touch event, so a change applies from the next event.
	 */
	public void setShouldAddOverscrollToTouchEvents(boolean enabled) {
		shouldAddOverscrollToTouchEvents = enabled;
	}

}

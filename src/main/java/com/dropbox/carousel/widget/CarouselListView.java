package com.dropbox.carousel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.OverScroller;

import com.dropbox.carousel.debug.InstanceCounter;
import com.dropbox.sync.android.DbxAccount;

import dalnoria.db1150200.analytics.ListViewBugWorkaroundEvent;
import app.util.Preconditions;
import app.util.SdkVersion;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Extends ListView so the pixel scroll, fling velocity, fractional scroll position and touch
 * suppression below all act on one list, with scroll listeners fanned out through a
 * ScrollDispatcher.
 */
public class CarouselListView extends ListView {

    private static final String TAG = CarouselListView.class.getName();

    private ScrollDispatcher scrollListenerDelegate = new ScrollDispatcher(this);

    /**
     * Workaround to allow us to intercept OnScrollListener callbacks.
     * Also called by the scroll dispatcher delegate.
     *
     * @see #setOnScrollListener(android.widget.AbsListView.OnScrollListener)
     */
    void super$setOnScrollListener(OnScrollListener l) {
        super.setOnScrollListener(l);
    }

    private OverScroller flingScroller;
    private boolean scrollingEnabled;
    private TouchEventListener onInterceptTouchListener;
    private ListAdapter originalAdapter;

    RangeListener newRowsVisibleListener;
    protected int pendingRangeStart = -1;
    protected int pendingRangeEnd = -1;
    private PreloadRangeRunnable scrollRunnable;
    private boolean touchSuppressed = false;
    Set trackedViews;

    private final ViewCreatedCallback adapterObserver = new CreatedViewTracker(this);

    private SparseIntArray measuredHeightCache = new SparseIntArray();

    public CarouselListView(Context context) {
        super(context);
        trackedViews = new HashSet();
        initialize();
    }

    public CarouselListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackedViews = new HashSet();
        initialize();
    }

    public CarouselListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        trackedViews = new HashSet();
        initialize();
    }

    private void initialize() {
        installFlingScroller();
        scrollingEnabled = true;
        setRecyclerListener(new RecycleListener(this));
    }

    public float getCurrentVelocity() {
        return flingScroller == null ? 0f : flingScroller.getCurrVelocity();
    }

    /**
     * Fling velocity reads from this scroller, so getCurrentVelocity depends on the reflection
     * here succeeding.
     */
    private void installFlingScroller() {
        try {
            setFriction(1.0f);

            // Replace the fling runnable's scroller with one we can query for velocity.
            @SuppressWarnings("unchecked")
            Class absListViewClass = Class.forName("android.widget.AbsListView");
            Field fldFlingRunnable = absListViewClass.getDeclaredField("mFlingRunnable");
            fldFlingRunnable.setAccessible(true);

            Object flingRunnable = fldFlingRunnable.get(this);
            // If any lookup fails, the stack trace is printed and construction continues, with
            // flingScroller unset or not attached to the fling.
            flingScroller = new OverScroller(getContext(), null /* interpolator */, 0, 0, false);
            @SuppressWarnings("unchecked")
            Class runnableClass = Class.forName("android.widget.AbsListView$FlingRunnable");
            Field fldScroller = runnableClass.getDeclaredField("mScroller");
            fldScroller.setAccessible(true);
            fldScroller.set(flingRunnable, flingScroller);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scroll the list by a certain number of pixels, regardless of other
     * modifiers.
     * Currently uses internal APIs for SDK levels below 19. :(
     *
     * @param pixelsToScroll The distance (pixels) to scroll the view.
     */
    @SuppressLint("NewApi")
    public void scrollListByPixels(int pixelsToScroll) {
        if (SdkVersion.isSdkAtLeast(19)) {
            this.scrollListBy(pixelsToScroll);
        } else {
            try {
                //Using internal APIs for older SDKs. Grumpy face...
                Class<?> absListViewClass = Class.forName("android.widget.AbsListView");
                Method method = absListViewClass.getDeclaredMethod("trackMotionScroll",
                        int.class, int.class);
                method.setAccessible(true);
                // Both deltas are negated so a positive pixelsToScroll moves the content the same
                // way as scrollListBy on newer SDKs.
                method.invoke(this, -pixelsToScroll, -pixelsToScroll);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param adapter The Adapter which will be used to provide the data visualized by this View.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Runs after super.setAdapter, so a null adapter or one that is not a ViewCreationAdapter
        // fails here after the list has already taken it.
        Preconditions.checkTrue(adapter instanceof ViewCreationAdapter);
        ((ViewCreationAdapter) adapter).setCallback(adapterObserver);
        originalAdapter = adapter;
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    public ListAdapter getOriginalAdapter() {
        return originalAdapter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollingEnabled) {
            return false;
        }
        if (touchSuppressed) {
            // While suppressed, every event is consumed without scrolling; UP or CANCEL ends the
            // suppression for the next sequence.
            touchSuppressed = ev.getAction() != MotionEvent.ACTION_UP &&
                    ev.getAction() != MotionEvent.ACTION_CANCEL;
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener sees every event, including those blocked by suppression.
        if (onInterceptTouchListener != null) onInterceptTouchListener.onViewTouched(this, ev);
        if (touchSuppressed) {
            // Intercepting non-DOWN events sends them to onTouchEvent, where they are swallowed; a
            // new DOWN starts a fresh sequence.
            if (ev.getAction() != MotionEvent.ACTION_DOWN) {
                return true; // block events until release
            }
            touchSuppressed = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnInterceptTouchListener(TouchEventListener listener) {
        onInterceptTouchListener = listener;
    }

    public void setNewRowsVisibleListener(RangeListener listener) {
        newRowsVisibleListener = listener;
    }

    public void highlightRange(int rangeStart, int rangeLength, int associatedItem) {
        // With no adapter the range is still posted; only an empty adapter is skipped.
        if (getAdapter() != null && getAdapter().getCount() == 0) {
            return;
        }
        // Inclusive end: start 5 with length 3 gives end 7.
        int rangeEnd = rangeStart + rangeLength - 1;
        // Repeating the pending range posts nothing new.
        if (pendingRangeStart == rangeStart && pendingRangeEnd == rangeEnd) {
            return;
        }
        if (scrollRunnable == null) {
            scrollRunnable = new PreloadRangeRunnable(this);
        } else {
            // Only the latest range stays queued; the runnable gets both the previous and the new
            // range.
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable.setRange(pendingRangeStart, pendingRangeEnd, rangeStart, rangeEnd);
        ViewCompat.postOnAnimation(this, scrollRunnable);
        pendingRangeStart = rangeStart;
        pendingRangeEnd = rangeEnd;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Adds rather than replaces, so several listeners can observe scrolling.
        scrollListenerDelegate.addListener(l);
    }

    /**
     * @return true if the scroll state of the list is at the top.
     *         An empty list is at the top.
     */
    public boolean isAtTop() {
        // getCount includes headers and footers, so a list holding only those counts as empty.
        if (getCount() <= getHeaderViewsCount() + getFooterViewsCount()) {
            return true;
        }
        if (getFirstVisiblePosition() != 0) {
            return false;
        }
        final View child = getChildAt(0);
        return (child.getTop() == 0);
    }

    /**
     * @return true if the scroll state of the list is at the bottom.
     *         An empty list is at the bottom.
     */
    public boolean isAtBottom() {
        if (getCount() <= getHeaderViewsCount() + getFooterViewsCount()) {
            return true;
        }
        if (getLastVisiblePosition() != getCount() - 1) {
            return false;
        }
        final View child = getChildAt(getChildCount() - 1);
        return (child.getBottom() <= getHeight());
    }

    /**
     * @return a floating point value that gives the index of the view at the top of the screen
     * and how far along that view it is scrolled in terms of percentage of height.
     */
    public float getScrollPosition() {
        float position = 0.0f;
        if (getAdapter() != null && getAdapter().getCount() != 0) {
            View topView = getChildAt(0);
            // If there are no views on-screen, return the start position of the list.
            position = topView == null ? getFirstVisiblePosition() :
                getFirstVisiblePosition() + ((-topView.getTop()) / (float) topView.getHeight());
        }
        return position;
    }

    /**
     * Scrolls the list to a position fraction whose interger portion corresponds to the index
     * and the fractional portion gives the percentage of the list item that is visible at the
     * top of the screen.
     */
    public void scrollToFraction(float position) {
        int pos = (int) position;
        float posOffset = position - pos;
        int count = getCount();
        // Past the end clamps to the last item with no offset. An empty list gives position -1.
        if (pos > count - 1) {
            pos = count - 1;
            posOffset = 0.0f;
        }
        // Example: 4.25 with a measured height of 120 selects item 4 with its top at -30.
        setSelectionFromTop(pos, -(int) (posOffset * measureItemHeight(pos)));
    }

    public void scrollToPositionWithOffset(int position, int duration, int offset) {
        // Jumps to within offset rows of the target first, so the smooth scroll covers at most
        // offset rows. Example: first visible 50, target 10, offset 3 jumps to 13.
        if (Math.abs(getFirstVisiblePosition() - position) > offset) {
            if (getFirstVisiblePosition() > position) {
                setSelection(position + offset);
            } else {
                setSelection(position - offset);
            }
        }
        smoothScrollToPositionFromTop(position, 0, duration);
    }

    /**
     * Adjusts the list such that the given position is visible in the view.  This may mean a
     * scroll, or alignment, or both.
     */
    public boolean isRowOffscreen(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        return child == null || child.getBottom() <= 0 || child.getTop() >= getHeight();
    }

    public boolean adjustPositionIntoView(int pos) {
        boolean adjusted = false;
        int firstVisiblePosition = getFirstVisiblePosition();
        int lastVisiblePosition = getLastVisiblePosition();

        // Only the first and last visible rows or offscreen positions can need adjusting; returns
        // false when nothing moved.
        if (pos <= firstVisiblePosition || pos >= lastVisiblePosition) {
            if (pos < firstVisiblePosition || pos > lastVisiblePosition) {
                // For positions that are offscreen.
                int itemHeight = measureItemHeight(pos);
                // Centres the item: a view 1000 high and an item 200 high put its top at 400.
                setSelectionFromTop(pos, getHeight() / 2 - itemHeight / 2);
                adjusted = true;
            } else if (pos == firstVisiblePosition){
                // For positions partly offscreen at the top.
                View firstVisibleRow = CarouselListView.this.getChildAt(0);
                int topOffset = firstVisibleRow.getTop() + firstVisibleRow.getPaddingTop();
                if (topOffset < 0) {
                    // Align to top of view and adjust if the position is offscreen but still visible.
                    setSelectionFromTop(pos, -firstVisibleRow.getPaddingTop());
                    adjusted = true;
                }
            } else {
                // For positions partly offscreen at the bottom.
                View lastVisibleRow = CarouselListView.this.getChildAt(CarouselListView.this.getChildCount() - 1);
                int bottomOffset = lastVisibleRow.getBottom() - lastVisibleRow.getPaddingBottom();
                if (bottomOffset > getHeight()) {
                    // Align to top of bottom of view and adjust if the position is offscreen but still visible.
                    setSelectionFromTop(pos, getHeight() -
                            (lastVisibleRow.getHeight() - lastVisibleRow.getPaddingBottom()));
                    adjusted = true;
                }
            }
        }
        return adjusted;
    }

    /**
     * Computes the height of the given position by inflating a temporary view, and caches the
     * result for future use.
     */
    public int measureItemHeight(int position) {
        Preconditions.checkTrue(position >= 0 && position < getAdapter().getCount(),
                "invalid position: " + position);
        // Measure new item.
        int viewType = getAdapter().getItemViewType(position);
        int childHeight = measuredHeightCache.get(viewType, -1);
        if (childHeight == -1) {
            View view = getAdapter().getView(position, null, CarouselListView.this);
            // Measured without constraints, so the height is the view's own preferred height.
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            childHeight = view.getMeasuredHeight();
            measuredHeightCache.put(viewType, childHeight);
            // Recycle the view.
            ((Recyclable)view).recycle();
        }
        return childHeight;
    }

    /**
     * Transmits a fake touch event to cancel the list's scrolling.
     */
    public void cancelTouch() {
        // Goes through onTouchEvent, so it also ends touch suppression; when scrolling is disabled
        // the event is ignored.
        MotionEvent fakeEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        onTouchEvent(fakeEvent);
        fakeEvent.recycle();
    }

    /**
     * Recycles any views created at one point in this list's adapter.
     */
    public void refreshTrackedViews() {
        for (Object trackedView : trackedViews) {
            // Every tracked view must implement Recyclable.
            Preconditions.checkTrue(trackedView instanceof Recyclable);
            ((Recyclable)trackedView).recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the decrement on detach.
        InstanceCounter.increment("Carousel_ListView_attach");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        InstanceCounter.decrement("Carousel_ListView_attach");

        // Remove tracked views that are not ready.
        for (Object trackedView : trackedViews) {
            // Every tracked view must implement ReadinessCheck.
            Preconditions.checkTrue(trackedView instanceof ReadinessCheck);
            if (!((ReadinessCheck) trackedView).isReady()) {
                removeDetachedView((View)trackedView, false);
            }
        }
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();
    }

    @Override
    public void requestLayout() {
        super.requestLayout();

        // If some ancestor has not requested layout, request it on every such ancestor.
        boolean parentHierarchyBroken = false;
        ViewParent p = getParent();
        // Stops at the first ancestor that has not requested layout; a non-null p means the chain
        // is broken.
        while (p != null) {
            if (!p.isLayoutRequested()) {
                break;
            }
            p = p.getParent();
        }
        parentHierarchyBroken = (p != null);

        if (parentHierarchyBroken) {
            int numViews = 0;
            List<String> viewTypes = new ArrayList<String>();
            for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
                if (!parent.isLayoutRequested()) {
                    viewTypes.add("YES: " + parent.getClass().getName());
                    parent.requestLayout();
                    numViews++;
                } else {
                    viewTypes.add("no: " + parent.getClass().getName());
                }
            }

            // Reports which ancestors were forced to lay out, marked YES, and which already were.
            new ListViewBugWorkaroundEvent()
                    .setNumViewsRequestedLayout(numViews)
                    .setDidRequestLayoutHierarchy(TextUtils.join(", ", viewTypes))
                    .submit((DbxAccount) null);
        }
    }

    /**
     * Call to have this view ignore the rest of the current touch sequence.
     * After the sequence ends properly, it will catch up.
     * Can be called from onInterceptTouchEvent()
     */
    public void suppressTouchSequence() {
        // Cleared by UP or CANCEL in onTouchEvent, or by the next DOWN in onInterceptTouchEvent.
        touchSuppressed = true;
    }
}

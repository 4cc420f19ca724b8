/*
 * Renders a horizontal timeline strip over the rows of an EventsListView and moves that list in
 * response to drags and flings on the strip. Each list row maps to getPxPerListRow() pixels, and
 * scrollOffset is the pixel position, kept within [0, getMaxOffset()] by scrollBy, that lies at
 * the horizontal center of the view. offsetForRow turns a row into an on-screen x, and
 * buildLabelInfo turns the viewport into row bounds and visible labels. scrollBy applies a pixel
 * delta, while fling starts the SnapScroller that computeScroll then advances frame by frame; both
 * move the list through scrollListener, and two StickyLabel trackers pin the outermost labels at
 * the edges. setup must run before touches, flings or setTimelineData, since those dereference
 * eventsList and scrollListener.
 */
package com.dropbox.carousel.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;

import app.util.MathUtils;
import app.util.Preconditions;
import app.util.ViewUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.widget.SnapScroller;
import com.dropbox.carousel.widget.TouchEventListener;
import com.dropbox.sync.android.ItemSortKey;

import java.util.Arrays;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SpeedScroller extends View {

    // Maximum distance between the edge of the scroller and a visible sticky label.
    int leftEdgeOffset;
    int rightEdgeOffset;
    /**
     * leftLabelTracker works with labelBefore and firstLabel (updateRightLabel), and
     * rightLabelTracker works with labelAfter and lastLabel (updateLeftLabel).
     */
    final StickyLabel leftLabelTracker = new StickyLabel(this, LabelSide.LEFT);
    final StickyLabel rightLabelTracker = new StickyLabel(this, LabelSide.RIGHT);

    ScrollCallback timelineConfig;

    // User session.
    UserSession authSession;

    // Main list.
    EventsListView eventsList;

    // Scrolls the events list.
    EventsScrollController scrollListener;

    // Pixels scrolled based on the timeline length.
    int scrollOffset;

    /**
     * Information about the month labels.
     */
    MonthLabelLayout timelineData;

    // UI elements.
    Paint labelPaint;
    Rect labelBounds;
    /**
     * primaryTextColor is for ordinary label text and subTextColor for active sticky text;
     * labelPaint is set to one of them before each label's text is drawn.
     */
    private int primaryTextColor;
    private int subTextColor;
    /**
     * Bitmaps are decoded once in initResources, and their sizes are cached so onDraw makes no
     * bitmap queries.
     */
    private Bitmap monthBitmap;
    private int monthBitmapWidth;
    private Paint monthPaint;
    private ImageView stickyLabel;
    private Paint wheelgrabberPaint;
    private Bitmap wheelgrabberBitmap;
    private int wheelgrabberWidth;
    private int wheelgrabberHeight;
    /**
     * These rects are reused across frames: the source left edge moves to clip partial tiles, and
     * the source is reset to the full bitmap at the start of each drawing pass.
     */
    private Rect wheelgrabberSrcRect;
    private Rect wheelgrabberDstRect;
    /**
     * This is the modulus that shifts the grabber tiles with scrolling, separate from the bitmap
     * width, which is the step between drawn tiles.
     */
    private int wheelgrabberTileWidth;
    private Bitmap nodateTile;
    private int nodateTileWidth;
    private int nodateTileHeight;
    private Rect nodateSrcRect;
    private Rect nodateDstRect;
    private Paint nodatePaint;

    // Distance over which the "today" button fades out.
    private int todayFadeThreshold;

    // The number of fling pixels corresponding to a single list row.
    private int rowSpan;

    // Gesture detection.
    private GestureDetector gestureDetector;
    /**
     * Produces offsets from 0 in its own units; computeScroll consumes them as per-frame deltas
     * and converts them to rows with rowSpan.
     */
    SnapScroller flingScroller;
    /**
     * Holds the fling offset of the previous frame, so each frame applies only the change since
     * then.
     */
    private int lastFlingOffset;
    /**
     * Set by scrollBy; together with isFlinging and a running flingScroller, it makes isAnimating
     * return true.
     */
    boolean isUserScrolling;
    boolean isFlinging;
    final Handler handler = new Handler();
    boolean justEndedScrolling = false;
    final Runnable pendingUpdateTask = new ScrollerResetRunnable(this);
    /**
     * When false, onTouchEvent neither forwards nor consumes touches.
     */
    boolean scrollingEnabled;
    /**
     * The listeners are fields so setup installs these same instances; each one is constructed
     * with this view.
     */
    private final GestureDetector.OnGestureListener gestureListener = new ScrollGestureListener(this);
    private final AbsListView.OnScrollListener scrollPositionListener = new ScrollPositionListener(this);
    private final TouchEventListener touchInterceptor = new TouchListener(this);

    /**
     * Every constructor ends in initResources, so bitmaps, paints and the fling scroller exist
     * whichever constructor inflates the view.
     */
    public SpeedScroller(Context context) {
        super(context);
        initResources(context);
    }

    public SpeedScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public SpeedScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
    }

    private void initResources(Context context) {
        // Scroller position is updated by the listview listener.
        scrollOffset = 0;

        // All dimensions are resolved to whole pixels by getDimensionPixelSize.
        Resources resources = context.getResources();
        leftEdgeOffset = resources.getDimensionPixelSize(R.dimen.speed_scroller_sticky_label_max_edge_offset_left);
        rightEdgeOffset = resources.getDimensionPixelSize(R.dimen.speed_scroller_sticky_label_max_edge_offset_right);

        // Install touch handlers.
        gestureDetector = new GestureDetector(context, gestureListener);
        // Created here, but its friction is set only later by updateFriction, from setup.
        flingScroller = new SnapScroller(context, null, false);
        isUserScrolling = false;
        isFlinging = false;
        scrollingEnabled = true;

        // Size constants.
        todayFadeThreshold = resources.getDimensionPixelSize(R.dimen.speed_scroller_today_fade_threshold);

        // Side labels.
        labelBounds = new Rect();
        labelPaint = new Paint();
        labelPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.s_text));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAntiAlias(true);
        primaryTextColor = resources.getColor(R.color.primary_text);
        subTextColor = resources.getColor(R.color.sub_text);

        // Month selector dots.
        monthBitmap = BitmapFactory.decodeResource(resources, R.drawable.scroller_month);
        // Month dots are centered on a label, so half this width is subtracted from the label x
        // when drawing.
        monthBitmapWidth = monthBitmap.getWidth();
        monthPaint = new Paint();

        // Wheelgrabber.
        wheelgrabberBitmap = BitmapFactory.decodeResource(resources, R.drawable.wheelgrabber);
        wheelgrabberWidth = wheelgrabberBitmap.getWidth();
        wheelgrabberHeight = wheelgrabberBitmap.getHeight();
        wheelgrabberSrcRect = new Rect();
        wheelgrabberDstRect = new Rect();
        wheelgrabberPaint = new Paint();
        wheelgrabberTileWidth = resources.getDimensionPixelSize(R.dimen.speed_scroller_wheelgrabber_tile_width);

        // "No Date" tile.
        nodateTile = BitmapFactory.decodeResource(resources, R.drawable.scroller_nodate_tile);
        nodateTileWidth = nodateTile.getWidth();
        nodateTileHeight = nodateTile.getHeight();
        nodateSrcRect = new Rect();
        nodateDstRect = new Rect();
        nodatePaint = new Paint();
    }

    /**
     * Wires the view to its list and controllers. rowSpan becomes one third of the smaller screen
     * dimension, e.g. 360 px on a 1080 by 1920 screen, and the fling friction is derived from it
     * right away.
     */
    public void setup(UserSession authSession, EventsListView eventsList, EventsScrollController scrollListener,
            ScrollCallback timelineConfig, ImageView stickyLabel) {
        this.authSession = authSession;
        this.eventsList = eventsList;
        this.scrollListener = scrollListener;
        this.timelineConfig = timelineConfig;
        this.stickyLabel = stickyLabel;

        // Clicks on the today button go to a ClickListener bound to this view.
        this.stickyLabel.setOnClickListener(new ClickListener(this));

        rowSpan = ViewUtils.getScreenMinSize(getContext()) / 3;
        updateFriction();

        // The list reports its scroll position to scrollPositionListener, and touchInterceptor is
        // installed as its intercept touch listener.
        this.eventsList.setOnScrollListener(scrollPositionListener);
        this.eventsList.setOnInterceptTouchListener(touchInterceptor);
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // When enabled, every event is consumed, so the detector sees the whole gesture; when
        // disabled, false is returned and nothing changes.
        if (scrollingEnabled) {
            gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                isUserScrolling = false;
            }
            result = true;
        }
        return result;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset reports whether the fling is still producing offsets; each frame
        // works only on the difference from the last frame.
        if (flingScroller.computeScrollOffset()) {
            int newOffset = flingScroller.getCurrentOffset();
            int delta = newOffset - lastFlingOffset;
            lastFlingOffset = newOffset;

            // Get next position.
            int firstVisiblePostiion = eventsList.getFirstVisiblePosition();
            // The target row truncates delta / rowSpan toward zero and is clamped to the list:
            // first visible row 10, rowSpan 360 and delta 1500 give row 14, while delta -500 gives
            // row 9.
            int nextRow = MathUtils.clamp(firstVisiblePostiion + (delta / rowSpan), 0, eventsList.getCount() - 1);

            // Small deltas scroll the list directly, larger ones jump to the target row.
            if (Math.abs(delta) > eventsList.getHeight()) {
                // With a list 1200 px tall, the 1500 px delta above exceeds that height, so the
                // list jumps straight to row 14 instead of scrolling by 1500 px.
                scrollToPosition(nextRow, 0);
            } else {
                scrollListener.scrollByDistance(delta);
            }

            // Stop any fling.
            if (eventsList.isAtTop() || eventsList.isAtBottom()) {
                // Reaching either end of the list ends the fling and resumes list updates, and no
                // further frame is posted.
                stopAndRefresh();

            } else {
                // When flinging backwards past the first label, stop on it.
                if (timelineData != null && firstVisiblePostiion > timelineData.getFirstLabelPosition() &&
                    nextRow <= timelineData.getFirstLabelPosition() && delta < 0) {
                    // A backward fling that would move from after the first label's row to that
                    // row or earlier is stopped, and the list is anchored on the first label's
                    // row.
                    stopAndRefresh();
                    scrollToPosition(timelineData.getFirstLabelPosition(), 0);
                } else {
                    // Schedule another frame.
                    android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
                }
            }
        }
    }

    private boolean isRightLabelPast(ScrollLabel label) {
        return isRightLabelPast(label, 0);
    }

    /**
     * Returns true when the right tracker is visible, holds this label, and the label's row x has
     * reached or passed the tracker position plus the lookahead delta.
     */
    private boolean isRightLabelPast(ScrollLabel label, int delta) {
        return rightLabelTracker.isVisible() && rightLabelTracker.getLabel().equals(label) &&
                labelX(label) >= (rightLabelTracker.getPosition() + delta);
    }

    /**
     * Returns false, so rightLabelTracker keeps its label, when the tracker holds info.labelAfter
     * or isRightLabelPast holds for info.lastLabel; otherwise it returns true.
     */
    private boolean isLeftLabelHidden(LabelInfo info, int delta) {
        boolean ariseHidden = rightLabelTracker.getLabel().equals(info.labelAfter);
        boolean leftOrParentTriggered = isRightLabelPast(info.lastLabel, delta);
        return !(ariseHidden || leftOrParentTriggered);
    }

    /**
     * Drives rightLabelTracker. If the tracker is enabled and still applies, it follows lastLabel.
     * Otherwise it resets when no label follows the viewport, or it switches to labelAfter.
     */
    private void updateLeftLabel(LabelInfo info, int delta) {
        if (rightLabelTracker.isEnabled() && !isLeftLabelHidden(info, delta)) {
            rightLabelTracker.update(delta, info.lastLabel);

        } else {
            if (info.labelAfter == null) {
                // Section restoration.
                rightLabelTracker.reset();

            } else {
                // Section transition.
                rightLabelTracker.show(info.labelAfter);
                rightLabelTracker.update(delta, info.lastLabel);
                // The tracker has just changed, so the info is rebuilt at the same lookahead and
                // rechecked with delta 0, because the lookahead is already included in it.
                LabelInfo info1 = buildLabelInfo(delta);
                if (isLeftLabelHidden(info1, 0)) {
                    rightLabelTracker.reset();
                }
            }
        }
    }

    private boolean isLeftLabelPast(ScrollLabel label) {
        return isLeftLabelPast(label, 0);
    }

    private boolean isLeftLabelPast(ScrollLabel label, int delta) {
        return leftLabelTracker.isVisible() && leftLabelTracker.getLabel().equals(label) &&
                labelX(label) <= (leftLabelTracker.getPosition() + delta);
    }

    private boolean isRightLabelHidden(LabelInfo info, int delta) {
        boolean ariseHidden = leftLabelTracker.getLabel().equals(info.labelBefore);
        boolean leftOrParentTriggered = isLeftLabelPast(info.firstLabel, delta);
        return !(ariseHidden || leftOrParentTriggered);
    }

    /**
     * Mirror of updateLeftLabel for leftLabelTracker, using firstLabel and labelBefore in place of
     * lastLabel and labelAfter.
     */
    private void updateRightLabel(LabelInfo info, int delta) {
        if (leftLabelTracker.isEnabled() && !isRightLabelHidden(info, delta)) {
            leftLabelTracker.update(delta, info.firstLabel);

        } else {
            if (info.labelBefore == null) {
                // Section restoration.
                leftLabelTracker.reset();

            } else {
                // Section transition. Regenerate the updated label info.
                leftLabelTracker.show(info.labelBefore);
                leftLabelTracker.update(delta, info.firstLabel);
                LabelInfo info1 = buildLabelInfo(delta);
                if (isRightLabelHidden(info1, 0)) {
                    leftLabelTracker.reset();
                }
            }
        }
    }

    /**
     * Receives the pixel lookahead of a scroll step. Without timeline data, or while the width is
     * still 0, both trackers are reset instead of updated.
     */
    final void updateLabels(int delta) {
        if (timelineData != null && getWidth() != 0) {
            LabelInfo info = getViewportLabelInfo();
            updateLeftLabel(info, delta);
            updateRightLabel(info, delta);
        } else {
            leftLabelTracker.reset();
            rightLabelTracker.reset();
        }
    }

    /**
     * Draw a row of wheelgrabber tiles along the bottom of the scroller, right to left.
     */
    private void drawGrabberTiles(Canvas canvas) {
        // Shift the tiles with the scroll position.
        final int x = getWidth() - wheelgrabberWidth + ((getMaxOffset() - scrollOffset) % wheelgrabberTileWidth);
        // x starts one bitmap width in from the right edge, plus the scroll remainder within one
        // tile; e.g. width 1000, bitmap 40, tile width 20, max offset 5000 and scrollOffset 4990
        // give x = 960 + 10 = 970.
        final int y = getHeight() - wheelgrabberHeight;
        wheelgrabberSrcRect.set(0, 0, wheelgrabberWidth, wheelgrabberHeight);
        // The loop steps left one bitmap width at a time, so from 970 the tiles start at 970, 930,
        // down to 10, then -30, where the walk ends.
        for (int tx = x; tx >= -wheelgrabberWidth; tx -= wheelgrabberWidth) {
            int left, right;
            if (tx < 0) {
                // Possible partial draw.
                right = wheelgrabberWidth + tx;
                left = 0;
                // This clips the left part of the source, so at tx = -30 only the rightmost 10 px
                // are drawn, taken from source x 30.
                wheelgrabberSrcRect.left = wheelgrabberWidth - right;
            } else {
                // In this leftward walk, full tiles all come before partial ones, so the source
                // rect still starts at 0 here.
                Preconditions.checkTrue(wheelgrabberSrcRect.left == 0);
                left = tx;
                right = left + wheelgrabberWidth;
            }

            wheelgrabberDstRect.set(left, y, right, y + wheelgrabberHeight);
            canvas.drawBitmap(wheelgrabberBitmap, wheelgrabberSrcRect, wheelgrabberDstRect, wheelgrabberPaint);
        }
    }

    private void drawNoDateTiles(Canvas canvas) {
        // Tile the area of the rows before the first label.
        final int previousRow = 0;
        // Rows from 0 up to the first label's row carry no date; if the first label is on row 0,
        // nothing is drawn.
        final int nodatePosition = timelineData.getFirstLabelPosition();
        if (previousRow < nodatePosition) {
            final int width = getWidth();
            // x is the screen x of the first label, the right end of the no-date area, and xMax is
            // the screen x of row 0, which the walk never goes left of.
            int x = (int) offsetForRow(nodatePosition);
            final int xMax = (int) offsetForRow(previousRow);
            nodateSrcRect.set(0, 0, nodateTileWidth, nodateTileHeight);
            // A right end far off screen is pulled into [width, 2 * width) so the walk starts just
            // past the right edge, e.g. width 400 and x 1700 give 100 + 400 = 500.
            if (x > width) {
                // Find a nearby origin pixel.
                x = x % width + width;
            }
            // Walk over the tiles right to left.
            for (int tx = x; tx > 0 && tx >= xMax; tx -= nodateTileWidth) {
                // Find relevant tile boundaries.
                int left, tileWidth;
                // The last tile before xMax is clipped: with tile width 64, tx = 130 and xMax =
                // 100, it is 30 px wide, drawn at 100 from source x 34, and the next tx of 66 ends
                // the walk. The walk also ends once tx reaches 0.
                if (tx - xMax < nodateTileWidth) {
                    tileWidth = tx - xMax;
                    left = xMax;
                    nodateSrcRect.left = nodateTileWidth - tileWidth;
                } else {
                    // Only the final tile is partial, so the source rect is still unclipped here.
                    Preconditions.checkTrue(nodateSrcRect.left == 0);
                    left = tx - nodateTileWidth;
                    tileWidth = nodateTileWidth;
                }

                nodateDstRect.set(left, 0, left + tileWidth, nodateTileHeight);
                canvas.drawBitmap(nodateTile, nodateSrcRect, nodateDstRect, nodatePaint);
            }
        }
    }

    final float labelX(ScrollLabel label) {
        return offsetForRow(label.position);
    }

    private float offsetForRow(int position) {
        // The row x is measured so that scrollOffset lands at the center: with 10 px per row,
        // scrollOffset 500 and width 400, row 50 falls at 500 - 300 = 200.
        return getPxPerListRow() * position - (scrollOffset - getStartPadding());
    }

    private void drawLabel(Canvas canvas, ScrollLabel label, boolean active, float y, boolean bg) {
        drawLabelText(canvas, label, labelX(label), active, y, bg);
    }

    /**
     * Text is drawn only when bg is true and the label is not selected. The month dot is drawn
     * unless that text is active, so sticky labels show text alone, and selected or bg-less labels
     * show only the dot.
     */
    private void drawLabelText(Canvas canvas, ScrollLabel label, float x, boolean active, float y, boolean bg) {
        boolean drawMonthCircle = true;
        if (bg && !label.isSelected()) {
            if (active) {
                drawMonthCircle = false;
                labelPaint.setColor(subTextColor);
            } else {
                labelPaint.setColor(primaryTextColor);
            }

            // The typeface is set on every call because labelPaint is shared by all labels.
            if (label.isYear()) {
                labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                labelPaint.setTypeface(Typeface.DEFAULT);
            }
            canvas.drawText(label.text, x, y, labelPaint);
        }
        if (drawMonthCircle) {
            // The dot is centered on x and drawn at the top of the view.
            canvas.drawBitmap(monthBitmap, x - monthBitmapWidth / 2, 0f, monthPaint);
        }
    }

    /**
     * Later draws here paint over earlier ones. The baseline centers the text: height 48 with
     * ascent -12 and descent 3 gives 24 + 4.5 = 28.5.
     */
    private void drawLabels(Canvas canvas, LabelInfo labelInfo) {
        // Center text vertically.
        float y = getHeight() / 2 - (labelPaint.descent() + labelPaint.ascent()) / 2;

        // Draw the visible labels.
        for (Map.Entry<Integer, ScrollLabel> entry : labelInfo.labels.entrySet()) {
            ScrollLabel label = entry.getValue();
            if (!label.equals(labelInfo.firstLabel) && !label.equals(labelInfo.lastLabel)) {
                drawLabel(canvas, label, false, y, true);
            }
        }

        // Draw the text for the outermost visible labels if needed.
        for (ScrollLabel label : Arrays.asList(labelInfo.firstLabel, labelInfo.lastLabel)) {
            if (label != null) {
                // An outermost label shows its text only while no sticky tracker holding it has
                // reached it; otherwise only its dot stays and the sticky copy carries the text.
                drawLabel(canvas, label, false, y, !isLeftLabelPast(label) && !isRightLabelPast(label));
            }
        }

        // Draw the sticky labels.
        if (leftLabelTracker.isVisible()) {
            // Sticky labels are drawn at the tracker position, not at their row x, and as active,
            // which means text in subTextColor with no dot.
            drawLabelText(canvas, leftLabelTracker.getLabel(), leftLabelTracker.getPosition(), true, y, true);
        }
        if (rightLabelTracker.isVisible()) {
            drawLabelText(canvas, rightLabelTracker.getLabel(), rightLabelTracker.getPosition(), true, y, true);
        }

        // Draw the neighboring labels when no sticky label stands in for them.
        if (labelInfo.labelBefore != null && !leftLabelTracker.isVisible()) {
            // Neighbors are drawn at their own row x, on rows outside the viewport bounds.
            drawLabel(canvas, labelInfo.labelBefore, false, y, true);
        }
        if (labelInfo.labelAfter != null && !rightLabelTracker.isVisible()) {
            drawLabel(canvas, labelInfo.labelAfter, false, y, true);
        }
    }

    private void updateStickyLabel(LabelInfo info) {
        // Fade out the "today" button as the last row scrolls into view.
        int lastRow = timelineData.getLastVisibleRow();
        // The fade applies only while the last visible row's label is inside the viewport;
        // otherwise the button is fully shown.
        if (info.labels.containsKey(lastRow)) {
            float pos = offsetForRow(lastRow);
            // diff is how far that label sits left of the right edge: with threshold 100 and width
            // 1000, x 940 gives diff 60 and alpha 0.4, while x 850 gives diff 150 and hides the
            // button.
            final float diff = getWidth() - pos;
            if (diff > todayFadeThreshold) {
                stickyLabel.setVisibility(View.GONE);
            } else {
                stickyLabel.setAlpha(1f - diff / todayFadeThreshold);
                stickyLabel.setVisibility(View.VISIBLE);
            }
        } else {
            stickyLabel.setAlpha(1f);
            stickyLabel.setVisibility(View.VISIBLE);
        }
    }

    private LabelInfo getViewportLabelInfo() {
        return buildLabelInfo(0);
    }

    private LabelInfo buildLabelInfo(int delta) {
        // These are the viewport bounds in rows, shifted by delta: scrollOffset 500, delta 0,
        // width 400 and 10 px per row give rows 30 to 70. Division truncates toward zero, so with
        // scrollOffset 0 the left bound is -20.
        int left = (scrollOffset + delta - getStartPadding()) / getPxPerListRow();
        int right = (scrollOffset + delta - getStartPadding() + getWidth()) / getPxPerListRow();
        TreeMap<Integer, ScrollLabel> labels = timelineData.getLabels();
        // labelBefore is the last label on a row before left, and labelAfter the first label on
        // row right or later; each is null past the ends of the timeline.
        Map.Entry<Integer, ScrollLabel> left_label_entry = labels.floorEntry(left - 1);
        Map.Entry<Integer, ScrollLabel> right_label_entry = labels.ceilingEntry(right);
        // The visible labels sit on rows from left up to but excluding right, and the returned map
        // is a view over timelineData's labels.
        SortedMap<Integer, ScrollLabel> visible_labels_map = labels.subMap(left, right);
        ScrollLabel leftLabel, rightLabel;
        // When no labels are visible, firstLabel and lastLabel are both null.
        if (!visible_labels_map.isEmpty()) {
            leftLabel = visible_labels_map.get(visible_labels_map.firstKey());
            rightLabel = visible_labels_map.get(visible_labels_map.lastKey());
        } else {
            leftLabel = rightLabel = null;
        }

        return new LabelInfo(visible_labels_map,
                leftLabel,
                left_label_entry != null ? left_label_entry.getValue() : null,
                rightLabel,
                right_label_entry != null ? right_label_entry.getValue() : null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until timeline data has arrived and the view has a width. The today
        // button is then updated from the same label info the labels were drawn with.
        if (timelineData != null && getWidth() > 0) {
            drawGrabberTiles(canvas);
            drawNoDateTiles(canvas);
            LabelInfo visibleLabels = getViewportLabelInfo();
            drawLabels(canvas, visibleLabels);
            updateStickyLabel(visibleLabels);
        }
        super.onDraw(canvas);
    }

    /**
     * Check whether the scroller is currently animating.
     */
    public boolean isAnimating() {
        // Any one of these is enough: a fling still running in the scroller, a drag not yet ended
        // by ACTION_UP or ACTION_CANCEL, or the isFlinging flag.
        return !flingScroller.isFinished() || isUserScrolling || isFlinging;
    }

    public boolean getJustEndedScrolling() {
        return this.justEndedScrolling;
    }

    /**
     * Update the set of label ranges used by the timeline scroller to display labels and mark sections.
     */
    public void setTimelineData(MonthLabelLayout data) {
        // Update scroller labeling config.
        final MonthLabelLayout newMonths = data;
        // The update is wrapped in a LabelUpdater bound to this view so it can run either now or
        // after layout.
        Runnable labelUpdater = new LabelUpdater(this, newMonths);

        // May have raced data arrival w/ layout size. If the layout isn't sized, wait for it.
        if (eventsList.getHeight() > 0) {
            // Fast update.
            labelUpdater.run();
        } else {
            // Wait for layout.
            View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeTask(this, labelUpdater);
            // Until the list has a height, the update is deferred to a LayoutChangeTask registered
            // on the list.
            eventsList.addOnLayoutChangeListener(layoutChangeListener);
        }
    }

    /**
     * Scroll by the given number of pixels.
     */
    final void scrollBy(int delta) {
        // The offset is clamped before the labels see it, and updateLabels then builds its label
        // info at the new offset plus delta.
        scrollOffset = MathUtils.clamp(scrollOffset + delta, 0, getMaxOffset());
        updateLabels(delta);
        if (scrollOffset == getMaxOffset()) {
            // At the maximum offset the list is anchored at its bottom position, a step skipped
            // when the list is empty.
            if (eventsList.getCount() > 0) {
                scrollListener.restoreAnchoredPosition(EventsScrollController.BOTTOM_POSITION, false);
            }
        } else {
            // Internally scrolls by anchored position.
            scrollToOffset((float) scrollOffset / getPxPerListRow());
        }

        // This is cleared again on ACTION_UP or ACTION_CANCEL in onTouchEvent.
        isUserScrolling = true;
        // Requests a frame so onDraw repaints the strip at the new offset.
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
    }

    final void fling(float vel) {
        // The fling starts from offset 0, so computeScroll measures each frame's delta from the
        // start of the fling.
        lastFlingOffset = 0;
        // Scale the velocity to the list.
        int normalizedVel = rowSpan / getPxPerListRow() * (int) vel / 4;

        // The velocity is scaled in integer arithmetic, left to right: rowSpan 360, 12 px per row
        // and vel 2000.7 give 30 * 2000 / 4 = 15000. When px per row exceeds rowSpan, the factor
        // and the velocity are 0. The bounds are unlimited, so only friction or computeScroll's
        // stop checks end the fling.
        flingScroller.startFling(lastFlingOffset, normalizedVel, Integer.MIN_VALUE, Integer.MAX_VALUE);
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Used to terminate fling or user-initiated scroll and resume updates to the list.
     */
    final void stopAndRefresh() {
        stopFling();
        // Stops the fling first, then calls resumeUpdates on the list.
        eventsList.resumeUpdates();
    }

    final void stopFling() {
        flingScroller.forceFinished(true);
        // Unlike stopAndRefresh, this clears the fling state without resuming list updates.
        isFlinging = false;
    }

    final int getMaxOffset() {
        if (timelineData != null) {
            // This offset centers the last visible row, e.g. row 200 at 10 px per row gives 2000.
            return timelineData.getLastVisibleRow() * getPxPerListRow();
        }

        return 0;
    }

    /**
     * Half the width, so scrollOffset maps to the center of the view.
     */
    private int getStartPadding() {
        return getWidth() / 2;
    }

    final int getPxPerListRow() {
        // Falls back to 1 so divisions by it stay defined before timeline data arrives.
        return timelineData != null ? timelineData.getPxPerRow() : 1;
    }

    /**
     * Set the friction modifiers for the flingScroller so the overall speed reflects the scaled view.
     */
    final void updateFriction() {
        // rowSpan / px per row is integer division done before the float conversion, e.g. 360 / 25
        // gives 14, not 14.4. The friction is that factor times the platform default, divided by
        // 10.
        float factor = rowSpan / getPxPerListRow();
        float coeff = factor * ViewConfiguration.getScrollFriction() / 10f;
        flingScroller.setFriction(coeff);
    }

    /**
     * Absolute scroll positions on the EventsListView for a specific position and offset.
     */
    private void scrollToPosition(int pos, int offset) {
        // A row without a sort key leaves the list where it is.
        ItemSortKey item = eventsList.getSortKey(pos);
        if (item != null) {
            scrollListener.restoreAnchoredPosition(new EventsListView.ScrollPosition(item, offset), true);
        }
    }

    /**
     * Relative scroll positions on the EventsListView.
     */
    private void scrollToOffset(float pixelOffset) {
        // Splits a fractional row into a whole row and a fraction: 123.4 gives row 123, with the
        // list offset by -0.4 of that row's height.
        int pos = (int) pixelOffset;
        float partialRow = pixelOffset - pos;
        final int countOrHeader = eventsList.getCount();
        // Rows past the last one clamp to the last row, with no fraction.
        if (pos > countOrHeader - 1) {
            pos = countOrHeader - 1;
            partialRow = 0f;
        }

        // Update EventList ScrollPosition.
        scrollToPosition(pos, -(int) (partialRow * eventsList.getRowHeight(pos)));
    }

}

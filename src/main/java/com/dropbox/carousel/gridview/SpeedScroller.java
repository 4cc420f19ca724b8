/*
 * Draws a horizontal scrubber strip for a photo grid: a tiled grabber texture along the bottom,
 * tiles over the range before the no-date boundary, month labels with pill bitmaps, and the fade
 * of a "today" button. scrollBy turns drags into a scrollOffset that the grid follows as a
 * fractional position (scrollOffset / itemWidth), while flings run through FlingScroller and
 * computeScroll, which scrolls the grid by pixels or jumps it by selection. Helper classes such as
 * the gesture handler, edge trackers, label tasks, scroll watcher and bind task share
 * package-visible fields and reach private methods through the static access methods. setup() must
 * come first, since the grid, the label views and thirdWidth come from it; setData() then supplies
 * the DateModel that every position, width and maxScroll depends on. Left and right EdgeTrackers
 * pin a subdued month label at each side of the strip as the window of visible months shifts.
 */
package com.dropbox.carousel.gridview;

import android.content.Context;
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
import android.widget.TextView;

import dalnoria.db10010.ui.ViewHost;
import dalnoria.db10010.util.DateUtil;
import dalnoria.db10010.util.MathUtil;
import com.dropbox.android_util.util.DisplayUtils;
import com.dropbox.android_util.util.ValidationUtils;
import com.dropbox.carousel.R;
import com.dropbox.carousel.onboarding.TourState;
import com.dropbox.carousel.widget.FlingScroller;
import com.dropbox.carousel.widget.InterceptListener;
import com.dropbox.sync.android.DbxCollectionsManager;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SpeedScroller extends View {

    /**
     * All three constructors end in init, so resources, bitmaps and paints are ready whichever
     * inflation path is used.
     */
    public SpeedScroller(Context context) {
        super(context);
        init(context);
    }

    public SpeedScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpeedScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // accessors for the helper classes of this view
    static float accessMonthX(SpeedScroller scroller, MonthTile month) {
        return scroller.monthX(month);
    }

    static void accessFling(SpeedScroller scroller, float velocityX) {
        scroller.fling(velocityX);
    }

    static boolean accessCheckOnboarding(SpeedScroller scroller, DbxCollectionsManager collectionsManager) {
        return scroller.checkOnboarding(collectionsManager);
    }

    static void accessUpdateEdges(SpeedScroller scroller, int dragDelta) {
        scroller.updateEdges(dragDelta);
    }

    // set in setup()
    ViewHost viewHost;
    PhotoGridListView gridView;
    DataManager dataManager;
    private ImageView monthLabelView;
    TextView labelView;
    private ImageView todayView;

    // set in setData()
    DateModel dateModel;

    // scroller drawing and state
    int scrollOffset;
    int maxEdgeOffsetLeft;
    int maxEdgeOffsetRight;
    private GestureDetector gestureDetector;
    FlingScroller flinger;
    /**
     * Last position read from the flinger. computeScroll subtracts it to get a per-frame delta,
     * and fling resets it to 0 because every fling starts at position 0.
     */
    private int lastFlingY;
    /**
     * Set by scrollBy and cleared on ACTION_UP or ACTION_CANCEL; isFlinging counts it as motion
     * alongside an unfinished fling.
     */
    boolean userScrolling;

    // state tracking
    final EdgeTracker leftEdge = new EdgeTracker(this, Edge.LEFT);
    final EdgeTracker rightEdge = new EdgeTracker(this, Edge.RIGHT);
    final Handler handler = new Handler();
    /**
     * Records which of the two labels is faded in, so showLabel and hideLabel start the crossfade
     * only when the state actually changes.
     */
    private boolean labelShown = false;
    private final Runnable hideLabelTask = new HideLabelTask(this);
    boolean dragging = false;
    final Runnable dragEndTask = new DragEndTask(this);
    private final GestureDetector.OnGestureListener gestureListener = new GestureHandler(this);


    // today marker
    private int todayFadeThreshold;

    // month drawing
    Rect labelBounds;
    Paint labelPaint;
    private int primaryTextColor, subTextColor;
    private Bitmap monthBitmap;
    private int monthBitmapWidth;
    private Paint monthPaint;

    // grabber icon drawing
    private Bitmap grabberBitmap;
    private int grabberWidth;
    private int grabberHeight;
    private Rect grabberSrc;
    private Rect grabberDst;
    private int wheelTileWidth;
    private Paint grabberPaint;

    // missing date drawing
    private Bitmap nodateTileBitmap;
    private int nodateTileWidth;
    private int nodateTileHeight;
    private Rect nodateSrc;
    private Rect nodateDst;
    private Paint nodatePaint;

    // base grid view item size
    private int thirdWidth;


    /**
     * Reads dimensions, colors and bitmaps from resources once and caches the bitmap sizes, so
     * drawing needs no per-frame lookups. The source and destination rects are reused by the draw
     * loops rather than allocated each frame.
     */
    private void init(Context context) {
        scrollOffset = 0;
        maxEdgeOffsetLeft =
            context.getResources()
            .getDimensionPixelSize(R.dimen.speed_scroller_sticky_label_max_edge_offset_left);
        maxEdgeOffsetRight =
            context.getResources()
            .getDimensionPixelSize(R.dimen.speed_scroller_sticky_label_max_edge_offset_right);
        gestureDetector = new GestureDetector(context, gestureListener);
        flinger = new FlingScroller(context, null, false);
        userScrolling = false;
        todayFadeThreshold = context.getResources()
            .getDimensionPixelSize(R.dimen.speed_scroller_today_fade_threshold);

        // month label drawing
        labelBounds = new Rect();
        labelPaint = new Paint();
        labelPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.s_text));
        // With centered alignment, drawText's x is the middle of the label, which matches the pill
        // drawn at x - monthBitmapWidth/2.
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAntiAlias(true);
        primaryTextColor = context.getResources().getColor(R.color.primary_text);
        subTextColor = context.getResources().getColor(R.color.sub_text);
        monthBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scroller_month);
        monthBitmapWidth = monthBitmap.getWidth();
        monthPaint = new Paint();

        // wheel grabber icon drawing
        grabberBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wheelgrabber);
        grabberWidth = grabberBitmap.getWidth();
        grabberHeight = grabberBitmap.getHeight();
        grabberSrc = new Rect();
        grabberDst = new Rect();
        grabberPaint = new Paint();
        wheelTileWidth = context.getResources()
            .getDimensionPixelSize(R.dimen.speed_scroller_wheelgrabber_tile_width);

        // missing date drawing
        nodateTileBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scroller_nodate_tile);
        nodateTileWidth = nodateTileBitmap.getWidth();
        nodateTileHeight = nodateTileBitmap.getHeight();
        nodateSrc = new Rect();
        nodateDst = new Rect();
        nodatePaint = new Paint();

    }

    /**
     * gridView and todayView are later dereferenced without null checks, so this must run before
     * setData, scrolling or a draw with data. It installs this view's scroll watcher and intercept
     * listener on the grid, replacing any listeners already set there.
     */
    public void setup(ViewHost viewHost,
            PhotoGridListView gridView,
            DataManager dataManager,
            ImageView monthLabelView,
            TextView labelView,
            ImageView todayView) {
        this.viewHost = viewHost;
        this.gridView = gridView;
        this.dataManager = dataManager;
        this.monthLabelView = monthLabelView;
        this.labelView = labelView;
        this.todayView = todayView;

        todayView.setOnClickListener(new ClickHandler(this));

        // A third of the screen width, for example 360 on a 1080-wide screen. It scales fling
        // speed and friction and turns fling deltas into item steps in computeScroll.
        thirdWidth = DisplayUtils.getScreenWidth(getContext())/3;

        updateFriction();
        gridView.setOnScrollListener(scrollWatcher);
        gridView.setOnInterceptTouchListener(interceptListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Each event goes to gestureListener through the detector before the up/cancel check
        // below.
        gestureDetector.onTouchEvent(ev);
        // ACTION_UP or ACTION_CANCEL clears userScrolling. Every event is consumed.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            userScrolling = false;
        }
        return true;
    }

    /**
     * Advances an active fling by one frame. The flinger's position is only a running coordinate
     * starting at 0, so only its change since the last frame is used. A delta no larger than the
     * grid's height scrolls the grid by pixels. A larger delta selects an item delta/thirdWidth
     * positions away, clamped to [0, count-1]. For example, thirdWidth 360 and a delta of -1500
     * give an offset of -4, because integer division truncates toward zero.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (flinger.computeScrollOffset()) {
            int y = flinger.getCurrentPosition();
            int scrollDelta = y - lastFlingY;
            lastFlingY = y;

            int positionOffset = scrollDelta/thirdWidth;
            int firstVisible = gridView.getFirstVisiblePosition();
            int firstVisibleTarget = MathUtil.clamp(firstVisible + positionOffset, 0, gridView.getCount()-1);

            if (Math.abs(scrollDelta) <= gridView.getHeight()) {
                gridView.scrollByDelta(scrollDelta);
            } else {
                gridView.setSelection(firstVisibleTarget);
            }

            // Checks run in order: the grid's ends first, then the no-date boundary when moving
            // backwards across it from after it, and otherwise another frame is requested.
            if (gridView.isAtStart() || gridView.isAtEnd()) {
                // youve reached the edge of the world
                stopScrolling();
            } else if (dateModel != null
                    && firstVisible > dateModel.getNoDateEndPosition()
                    && firstVisibleTarget <= dateModel.getNoDateEndPosition()
                    && scrollDelta < 0) {
                // stop on the boundry of the data if youre scrolling up
                stopScrolling();
                // After the fling is stopped and the grid reset, the grid is snapped to the
                // boundary so the scroll ends exactly on it.
                gridView.setSelection(dateModel.getNoDateEndPosition());
            } else {
                // keep scrolling
                android.support.v4.view.T.b(this);
            }
        }
    }

    private boolean isRightEdge(MonthTile month) {
        return isRightEdge(month, 0);
    }

    /**
     * A month is the right edge only when the right tracker holds that same month and its computed
     * x is at or past the tracker's position plus xOffset.
     */
    private boolean isRightEdge(MonthTile month, int xOffset) {
        return rightEdge.isSet()
            && rightEdge.getMonth().equals(month)
            && monthX(month) >= rightEdge.getPosition() + xOffset;
    }

    /**
     * True when the tracked month is neither the month just after the window nor a last visible
     * month sitting at or over the edge position.
     */
    private boolean isOutsideRight(final Window window, int xOffset) {
        boolean adjacentAfter = rightEdge.getMonth().equals(window.after);
        boolean over = isRightEdge(window.last, xOffset);
        return !adjacentAfter && !over;
    }

    /**
     * Runs on each scrollBy with the same delta. An unset tracker is set from the last visible
     * month unless that month lies fully inside. With no month after the window the tracker is
     * cleared. Otherwise the tracker is moved to the next month and repositioned.
     * windowAt(dragDelta) then looks one further delta ahead of the already-updated scrollOffset,
     * and the tracker is cleared if that window leaves nothing to clip.
     */
    private void updateRightEdge(final Window window, int dragDelta) {
        if (rightEdge.isUnset() && !isOutsideRight(window, dragDelta)) {
            // if the edge isnt set and not completly to the right then set it
            rightEdge.set(dragDelta, window.last);
        } else if (window.after == null) {
            // if theres no after then reset the edge
            rightEdge.clear();
        } else {
            // set the edge to the after and update its position
            rightEdge.setMonth(window.after);
            rightEdge.set(dragDelta, window.last);

            // if there's no clipping then reset it
            if (isOutsideRight(windowAt(dragDelta), 0)) {
                rightEdge.clear();
            }
        }
    }

    private boolean isLeftEdge(MonthTile month) {
        return isLeftEdge(month, 0);
    }

    /**
     * Left-side counterpart of isRightEdge: the month's x must be at or before the tracker's
     * position plus xOffset.
     */
    private boolean isLeftEdge(MonthTile month, int xOffset) {
        return leftEdge.isSet()
            && leftEdge.getMonth().equals(month)
            && monthX(month) <= leftEdge.getPosition() + xOffset;
    }

    /**
     * Mirror of isOutsideRight, using the month before the window and the first visible month.
     */
    private boolean isOutsideLeft(final Window window, int xOffset) {
        boolean adjacentBefore = leftEdge.getMonth().equals(window.before);
        boolean over = isLeftEdge(window.first, xOffset);
        return !adjacentBefore && !over;
    }

    /**
     * Mirror of updateRightEdge: the tracker takes the first visible month or moves to the month
     * before the window, and is cleared when the look-ahead window no longer clips it.
     */
    private void updateLeftEdge(final Window window, int dragDelta) {
        if (leftEdge.isUnset() && !isOutsideLeft(window, dragDelta)) {
            // if the edge isnt set and not completly to the left then set it
            leftEdge.set(dragDelta, window.first);
        } else if (window.before == null) {
            // if theres no before then reset the edge
            leftEdge.clear();
        } else {
            // set the edge to the before and update its position
            leftEdge.setMonth(window.before);
            leftEdge.set(dragDelta, window.first);

            // if there's no clipping then reset it
            if (isOutsideLeft(windowAt(dragDelta), 0)) {
                leftEdge.clear();
            }
        }
    }


    private void updateEdges(int dragDelta) {
        // bail if theres no date model or no width
        if (dateModel == null || getWidth() == 0) {
            leftEdge.clear();
            rightEdge.clear();
            return;
        }

        // Both sides read one window snapshot taken before either tracker changes; the right edge
        // is updated first.
        Window window = currentWindow();
        updateRightEdge(window, dragDelta);
        updateLeftEdge(window, dragDelta);
    }

    /**
     * Tiles the grabber bitmap along the bottom, from right to left. The start x shifts by
     * (maxScroll - scrollOffset) mod wheelTileWidth, so the texture moves with scrolling and
     * repeats every tile width. For example, width 1000, grabberWidth 40, a distance of 130 and a
     * tile width of 48 give x = 960 + 34 = 994. Tiles then step left by 40 until one crosses 0.
     */
    private void drawWheelGrabbers(Canvas canvas) {
        int x = (getWidth() - grabberWidth) + ((maxScroll() - scrollOffset) % wheelTileWidth);
        int y = getHeight() - grabberHeight;

        grabberSrc.set(0, 0, grabberWidth, grabberHeight);

        while (x >= -grabberWidth) {
            int left, right;
            // A tile straddling 0 is drawn from its right-hand part. With x = -15 and width 40,
            // the destination is 0..25 and the source starts at 15. This is always the final
            // iteration, because x then drops below -grabberWidth; the next call resets grabberSrc
            // at its top.
            if (x < 0) {
                right = x + grabberWidth;  // partial width
                left = 0;
                grabberSrc.left = grabberWidth - right;  // draws the right edge of the bitmap
            } else {
                right = x + grabberWidth;  // full width
                left = x;
                // This holds because only the final, partial tile changes grabberSrc.left.
                ValidationUtils.check(grabberSrc.left == 0);  // draws the whole bitmap
            }

            grabberDst.set(left, y, right, y+grabberHeight);
            canvas.drawBitmap(grabberBitmap, grabberSrc, grabberDst, grabberPaint);
            x -= grabberWidth;
        }
    }

    /**
     * Covers the strip from position 0 up to noDateEndPosition with tiles, drawn right to left
     * from that boundary. When the boundary is at 0 or below, there is no range to cover and
     * nothing is drawn.
     */
    private void drawNoDateTiles(Canvas canvas) {
        int noDateEndPosition = dateModel.getNoDateEndPosition();
        if (noDateEndPosition <= 0) {
            return;
        }

        final int w = getWidth();

        int noDateEnd = (int) xForPosition(noDateEndPosition);
        int noDateStart = (int) xForPosition(0);

        int x;
        // When the boundary lies past the right edge, x restarts in the band [w, 2w) with the same
        // remainder mod w, so tiles far offscreen are not looped over. For example, w 1000 and
        // noDateEnd 3250 give x = 1250.
        if (noDateEnd > w) {
            x = (noDateEnd % w) + w;
        } else {
            x = noDateEnd;
        }

        nodateSrc.set(0, 0, nodateTileWidth, nodateTileHeight);

        // Drawing stops at the view's left edge or at the start of the range, whichever comes
        // first.
        while (x > 0 && x >= noDateStart) {
            int left, right;
            // The last tile, closer than a full width to noDateStart, is clipped: left equals
            // noDateStart and the source keeps the bitmap's rightmost part. For example, x 130,
            // noDateStart 100 and tile width 64 give destination 100..130 and source 34..64.
            if (x - noDateStart < nodateTileWidth) {
                right = x;
                left = x - (right - noDateStart);
                nodateSrc.left = nodateTileWidth - (right - left); // draws the right edge of the bitmap
            } else {
                right = x;
                left = x - nodateTileWidth;
                ValidationUtils.check(nodateSrc.left == 0);  // draws the whole bitmap
            }

            nodateDst.set(left, 0, right, nodateTileHeight);
            canvas.drawBitmap(nodateTileBitmap, nodateSrc, nodateDst, nodatePaint);

            x -= nodateTileWidth;
        }
    }

    private float monthX(MonthTile month) {
        return xForPosition(month.position);
    }

    /**
     * position*itemWidth is the item's offset in scroll space. Subtracting scrollOffset -
     * halfWidth places scrollOffset at the view's center. For example, itemWidth 20, scrollOffset
     * 400 and width 1000 put position 20 at x 500.
     */
    private float xForPosition(int position) {
        return (position*itemWidth()) - (scrollOffset - halfWidth());
    }

    private void drawMonth(Canvas canvas,
            MonthTile month,
            boolean subdued,
            float y,
            boolean shouldUpdateTime) {
        drawMonthLabel(canvas, month, monthX(month), subdued, y, shouldUpdateTime);
    }

    /**
     * Text is drawn only when shouldUpdateTime is set and the month is not empty. The pill is
     * drawn unless the text was drawn subdued, so a month without text still gets its pill and
     * subdued edge labels show text with no pill. Color and typeface are reset on every text draw
     * because labelPaint is shared.
     */
    private void drawMonthLabel(Canvas canvas,
            MonthTile month,
            float x,
            boolean subdued,
            float y,
            boolean shouldUpdateTime) {
        boolean drawPill = true;
        if (shouldUpdateTime && !month.isEmpty()) {
            // if the label should be updated
            // and there is a month
            if (subdued) {
                labelPaint.setColor(subTextColor);
                drawPill = false;
            } else {
                labelPaint.setColor(primaryTextColor);
            }

            if (month.isHighlighted()) {
                labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                labelPaint.setTypeface(Typeface.DEFAULT);
            }
            canvas.drawText(month.label, x, y, labelPaint);
        }

        if (drawPill) {
            canvas.drawBitmap(monthBitmap, x-monthBitmapWidth/2, 0, monthPaint);
        }
    }

    private void drawMonths(Canvas canvas, Window window) {
        // Ascent is negative, so subtracting half of descent+ascent moves the baseline down until
        // the glyphs sit centered in the view's height.
        float y = getHeight()/2 - (labelPaint.descent() + labelPaint.ascent()) / 2;

        // draw the months in the middle
        for (Map.Entry<Integer, MonthTile> entry : window.months.entrySet()) {
            MonthTile month = entry.getValue();
            if (!month.equals(window.first) && !month.equals(window.last)) {
                drawMonth(canvas, month, false, y, true);
            }
        }

        // draw the first and last month
        for (MonthTile month : Arrays.asList(window.first, window.last)) {
            if (month != null) {
                boolean onEdge = isLeftEdge(month) || isRightEdge(month);
                drawMonth(canvas, month, false, y, !onEdge);
            }
        }

        // draw the edges
        if (leftEdge.isSet()) {
            drawMonthLabel(canvas, leftEdge.getMonth(), leftEdge.getPosition(), true, y, true);
        }
        if (rightEdge.isSet()) {
            drawMonthLabel(canvas, rightEdge.getMonth(), rightEdge.getPosition(), true, y, true);
        }

        // draw before/after if theres no left/right edge set
        if (window.before != null && !leftEdge.isSet()) {
            drawMonth(canvas, window.before, false, y, true);
        }
        if (window.after != null && !rightEdge.isSet()) {
            drawMonth(canvas, window.after, false, y, true);
        }
    }

    /**
     * When today's position is a key in the window's months, the button fades in as today's x
     * nears the right edge. It is hidden while more than todayFadeThreshold away; otherwise alpha
     * = 1 - dist/threshold. For example, threshold 100, width 1000 and todayX 960 give dist 40 and
     * alpha 0.6.
     */
    private void updateTodayView(Window window) {
        int todayPosition = dateModel.getTodayPosition();
        if (window.months.containsKey(todayPosition)) {
            float todayX = xForPosition(todayPosition);
            float dist = getWidth() - todayX;

            if (dist > todayFadeThreshold) {
                todayView.setVisibility(View.GONE);
            } else {
                float alpha = 1 - dist/todayFadeThreshold;
                todayView.setAlpha(alpha);
                todayView.setVisibility(View.VISIBLE);
            }
        } else {
            // today is not on screen so we must show today view
            todayView.setAlpha(1);
            todayView.setVisibility(View.VISIBLE);
        }
    }

    private Window currentWindow() {
        return windowAt(0);
    }

    /**
     * Positions span from the view's left edge to its right edge at scrollOffset + scrollDelta.
     * For example, itemWidth 20, width 1000 and scrollOffset 400 give first -5 and last 45. subMap
     * excludes lastPosition, so a month key there is picked up as the month after the window by
     * ceilingEntry. floorEntry(firstPosition-1) finds the last month key strictly before
     * firstPosition.
     */
    private Window windowAt(int scrollDelta) {
        // the tile positions to draw
        final int firstPosition = (int) (scrollOffset + scrollDelta - halfWidth()) / itemWidth();
        final int lastPosition = (int) (scrollOffset + scrollDelta - halfWidth() + getWidth()) / itemWidth();

        // the submaps
        final TreeMap<Integer, MonthTile> positionToMonthMap = dateModel.getMonthMap();

        // if any of them are before the edges then its hidden and does not count as a before/after month
        final Map.Entry<Integer, MonthTile> firstEntry = positionToMonthMap.floorEntry(firstPosition-1);
        final Map.Entry<Integer, MonthTile> lastEntry = positionToMonthMap.ceilingEntry(lastPosition);
        final SortedMap<Integer, MonthTile> monthsToDraw =
            positionToMonthMap.subMap(firstPosition, lastPosition);

        // the partial months to draw as edges
        final MonthTile firstMonth;
        final MonthTile lastMonth;

        // An empty window leaves first and last null; drawMonths skips null entries.
        if (monthsToDraw.isEmpty()) {
            firstMonth = null;
            lastMonth = null;
        } else {
            firstMonth = monthsToDraw.get(monthsToDraw.firstKey());
            lastMonth = monthsToDraw.get(monthsToDraw.lastKey());
        }

        Window window = new Window(
            monthsToDraw,
            firstMonth,
            firstEntry != null ? firstEntry.getValue() : null,
            lastMonth,
            lastEntry != null ? lastEntry.getValue() : null);

        return window;
    }

    /**
     * Background textures are drawn before the labels so text lies on top. The today button is
     * updated from the same window that the labels use.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (dateModel != null
                && getWidth() > 0) {

            drawWheelGrabbers(canvas);
            drawNoDateTiles(canvas);

            Window window = currentWindow();
            drawMonths(canvas, window);
            updateTodayView(window);
        }

        super.onDraw(canvas);
    }

    /**
     * Stays null until the first check reads TourState, so the stored state is queried once per
     * view.
     */
    private Boolean onboardingDone = null;

    // Sets the onboarding state once the grid content is at least as wide as the grid view.
    private boolean checkOnboarding(final DbxCollectionsManager collectionsManager) {
        if (onboardingDone == null) {
            onboardingDone = TourState.isOnboardingDone(collectionsManager);
        }
        if (!onboardingDone) {
            int viewWidth = gridView.getWidth();
            int rowCount = 0;
            if (dateModel != null && viewWidth != 0) {
                // Total content width is itemWidth times positionCount; for example, 20 × 60 =
                // 1200, which is at least a 1080-wide grid. Once this is true it stays true, so
                // TourState is written at most once per view.
                rowCount = dateModel.getItemWidth() * dateModel.getPositionCount();
                final boolean moreThanAppFilled = rowCount >= viewWidth;

                if (!onboardingDone && moreThanAppFilled) {
                    // set new onboarding state.
                    onboardingDone = true;
                    TourState.markOnboardingDone(collectionsManager);
                }
            }
        }
        return onboardingDone;
    }

    private final AbsListView.OnScrollListener scrollWatcher = new ScrollWatcher(this);

    private final InterceptListener interceptListener = new TouchInterceptor(this);

    /**
     * Counts both an unfinished fling and an ongoing drag as motion.
     */
    public final boolean isFlinging() {
        return !flinger.isFinished() || userScrolling;
    }

    public final boolean isDragging() {
        return dragging;
    }

    /**
     * Binding needs the grid's measured height. Before the first layout, the BindTask waits for a
     * layout-change listener; otherwise it runs synchronously within this call.
     */
    public final void setData(DateModel dateModel,
            DbxCollectionsManager collectionsManager,
            ScrollCallback postDataTask) {
        Runnable task = new BindTask(this, dateModel, postDataTask, collectionsManager);
        if (gridView.getHeight() > 0) {
            task.run();
        } else {
            // wait for the grid view to be laid out
            this.gridView.addOnLayoutChangeListener(new LayoutListener(this, task));
        }
    }

    /**
     * Cancels any pending hide and crossfades from the month image to the text label over 300 ms
     * if needed. It then posts the text update and schedules a hide 2000 ms later, so repeated
     * calls keep the label up until 2 s after the last one.
     */
    private void showLabel(String label) {
        handler.removeCallbacks(hideLabelTask);
        if (!labelShown) {
            monthLabelView.animate().alpha(0).setDuration(300);
            labelView.animate().alpha(1).setDuration(300);
            labelShown = true;
        }
        handler.post(new ShowLabelTask(this, label));
        handler.postDelayed(hideLabelTask, 2000);
    }

    /**
     * Removing the callback first stops a queued hide from running after an explicit hide.
     */
    final void hideLabel() {
        handler.removeCallbacks(hideLabelTask);
        if (labelShown) {
            monthLabelView.animate().alpha(1).setDuration(300);
            labelView.animate().alpha(0).setDuration(300);
            labelShown = false;
        }
    }

    /**
     * scrollOffset is clamped to [0, maxScroll] before the edges update. updateEdges still
     * receives the requested dx even when the clamp absorbed part of it.
     */
    final void scrollBy(int dx) {
        scrollOffset += dx;
        scrollOffset = MathUtil.clamp(scrollOffset, 0, maxScroll());
        updateEdges(dx);

        if (scrollOffset == maxScroll()) {
            // do a regular scroll when youre all the way at the end
            if (gridView.getCount() > 0) {
                gridView.setSelection(gridView.getCount()-1);
            }
        } else {
            // otherwise go to an exact fraction
            float fraction = ((float) scrollOffset)/itemWidth();
            gridView.setScrollFraction(fraction);
        }

        userScrolling = true;
        android.support.v4.view.T.b(this);
    }

    /**
     * Takes the month count at the nearest mapped grid position at or before firstVisible, and
     * splits it into year = total/12 and month = total%12. For example, 24243 gives year 2020 and
     * month index 3. A year not above 1839, including the 0 used when no entry exists, shows the
     * missing-dates string. Without a DateModel, nothing is shown.
     */
    final void updateLabel(int firstVisible) {
        String label;
        if (dateModel != null) {
            Map.Entry<Integer, Integer> entry = dateModel.getGridPositionToMonthMap().floorEntry(firstVisible);
            int totalMonths = entry != null ? entry.getValue() : 0;
            int year = totalMonths / 12;
            if (year > 1839) {
                int month = totalMonths % 12;
                label = String.format("%s %d", DateUtil.monthName(month).toUpperCase(Locale.US), year);
            } else {
                label = getContext().getResources().getString(R.string.missing_dates);
            }
            showLabel(label);
        }
    }

    private void fling(float velocityX) {
        lastFlingY = 0;
        // thirdWidth/itemWidth is taken in floating point, so any itemWidth keeps its exact
        // ratio. For example, 360/120 = 3, times velocity 1000 gives 3000, and the
        // quarter is 750.
        final int speed = (int) ((float) thirdWidth/itemWidth() * velocityX);
        int flingspeed = speed/4;
        // The fling starts at 0 with unbounded limits. computeScroll consumes it as deltas and
        // stops it at the grid's ends or at the no-date boundary.
        flinger.fling(lastFlingY, flingspeed, Integer.MIN_VALUE, Integer.MAX_VALUE);
        android.support.v4.view.T.b(this);
    }

    /**
     * Ends the fling and then resets the grid's scroll state; stopFling alone leaves the grid
     * untouched.
     */
    final void stopScrolling() {
        stopFling();
        gridView.resetScroll();
    }

    final void stopFling() {
        flinger.forceFinished(true);
    }

    /**
     * The scroll range ends at today's position. Without data it is 0, which holds scrollOffset at
     * 0.
     */
    final int maxScroll() {
        return dateModel != null ? dateModel.getTodayPosition() * itemWidth() : 0;
    }

    private int halfWidth() {
        return getWidth()/2;
    }

    /**
     * The fallback of 1 gives the callers that divide by this value a non-zero width before data
     * arrives.
     */
    final int itemWidth() {
        return dateModel != null ? dateModel.getItemWidth() : 1;
    }

    final void updateFriction() {
        // The same exact ratio scales the platform friction. A ratio of 3 gives 3 * friction /
        // 10. Called from setup, this uses the fallback itemWidth of 1.
        float friction = (float) thirdWidth / itemWidth() * ViewConfiguration.getScrollFriction() / 10;
        flinger.setFriction(friction);
    }
}

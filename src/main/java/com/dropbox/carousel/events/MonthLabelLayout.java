package com.dropbox.carousel.events;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

import app.util.MathUtils;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.MonthPositionEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Places today, year and month labels along the track by row, dropping lower-priority labels that
 * would sit too close together. It is single use: layout() runs once and then releases the
 * context.
 */
public class MonthLabelLayout {
    private Context context;
    private boolean laidOut = false;
    /**
     * The row at the top of the last screenful of the list. Set by layout().
     */
    private int lastVisibleRow;
    /**
     * The placed labels, keyed by row.
     */
    private TreeMap labels;
    /**
     * Month ids keyed by the first row of each month.
     */
    private TreeMap monthPositions;
    /**
     * The row of the first placed label.
     */
    private int firstLabelPosition;
    /**
     * Pixels per list row; smaller for longer lists.
     */
    private final int pxPerRow;
    /** Used for measuring the size of text on screen. */
    private final Paint textPaint = new Paint();
    /** So we don't need to recreate it every time we want to measure the bounds of some text  */
    private final Rect textBounds = new Rect();
    /** The minimum gap between labels in pixels. */
    private final int minGap;
    /** The default last visible row to use when there aren't any months yet */
    private final int defaultRow;

    public MonthLabelLayout(Context context,
                            ArrayList monthPositions,
                            int rows)
    {
        this.context = context;
        // Keyed by first row, so entries are in row order and a later entry with the same first
        // row replaces an earlier one.
        this.monthPositions = new TreeMap();
        Iterator it = monthPositions.iterator();
        while (it.hasNext()) {
            final MonthPositionEntry monthPositionEntry = (MonthPositionEntry)it.next();
            // skip entries without a month id
            if(monthPositionEntry.getMonthId() > 0) {
                this.monthPositions.put(monthPositionEntry.getFirstRow(),
                                        monthPositionEntry.getMonthId());
            }
        }

        Resources resources = context.getResources();
        textPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.s_text));
        final float min = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
        final float max = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
        // With no months, the row count itself becomes the last visible row.
        defaultRow = rows;
        // Scales linearly between 50 and 2500 rows. 50 or fewer rows give 5 dp per row and 2500 or
        // more give 1 dp. Example: 1275 rows is halfway, giving 3 dp. The int cast truncates.
        pxPerRow =
                (int)(min + (max - min)
                * (1 - (MathUtils.clamp(rows, 50, 2500) - 50) / 2450.0f));
        minGap = context.getResources().getDimensionPixelSize(
                R.dimen.speed_scroller_min_spacing_between_labels);
    }

    public boolean isLaidOut() {
        return laidOut;
    }

    /**
     * Computes the label layout. This must be called before getLabels() or getLastVisibleRow() can
     * be called.
     */
    public void layout(EventsListView eventsList) {
        // A second call fails this check.
        Preconditions.checkFalse(laidOut);
        if (monthPositions.isEmpty()) {
            // The placeholder with month id 0 is the only entry, so it becomes the today label.
            lastVisibleRow = defaultRow;
            monthPositions.put(lastVisibleRow, 0);
        } else {
            // Compute the index and position of the last visible row
            int height = eventsList.getHeight();
            // The list must already be measured.
            Preconditions.checkTrue(height > 0);
            int currentHeight = 0;
            // Walks up from the last row adding heights until a screenful is filled. Example:
            // height 1000 with 400 px rows from index 9 reaches 1200 at index 7, so 7 is the last
            // visible row.
            int index = eventsList.getCount() - 1;
            while (index >= 0) {
                currentHeight += eventsList.getRowHeight(index);
                if (currentHeight >= height) {
                    break;
                }
                index--;
            }
            // If the whole list fits on one screen, the last visible row is 0.
            if (index < 0) {
                index = 0;
            }
            lastVisibleRow = index;

            // Replace the last position with our last visible row, but slurp up the month id
            // for the entries that are without rows and/or at or above lastVisibleRow
            final int todayMonthId = (Integer)monthPositions.lastEntry().getValue();
            // The newest month id is read before trimming. Every month starting at or past
            // lastVisibleRow is then folded into one today entry at lastVisibleRow. The isEmpty
            // check stops lastKey from throwing once every entry is removed.
            while (!monthPositions.isEmpty()
                    && ((Integer)monthPositions.lastKey()).intValue() >= lastVisibleRow) {
                monthPositions.remove(monthPositions.lastKey());
            }
            monthPositions.put(lastVisibleRow, todayMonthId);
        }

        // buildLabels relies on the trimmed map, whose last entry is now today.
        labels = buildLabels(context);
        if (labels.isEmpty()) {
            firstLabelPosition = 0;
        } else {
            firstLabelPosition = (Integer)labels.firstKey();
        }
        laidOut = true;
        // Dropping the context means the layout no longer holds a reference to it. buildLabels,
        // its only user, is not called again.
        this.context = null;
    }

    public TreeMap getLabels() {
        Preconditions.checkTrue(laidOut);
        return labels;
    }

    public int getLastVisibleRow() {
        Preconditions.checkTrue(laidOut);
        return lastVisibleRow;
    }

    public int getPxPerRow() {
        return pxPerRow;
    }

    public int getFirstLabelPosition() {
        Preconditions.checkTrue(laidOut);
        return firstLabelPosition;
    }

    /**
     * Builds the labels from the month positions.
     */
    private TreeMap buildLabels(Context context) {
        // "Today" is last in the monthPositions set. Make this the first in the return set.
        // This label should always appear, so it doesn't need to compare for overlap with anything.
        ScrollLabel today = null;

        // A year label at the beginning of the model shows how far back in time we've gone.
        ScrollLabel first = null;

        final List yearLabels = new ArrayList();
        final List monthLabels = new ArrayList();
        int previousYear = -1;
        for (Map.Entry e : (Set<Map.Entry>)monthPositions.entrySet()) {
            final int position = (Integer)e.getKey();
            // Month ids encode the year as id / 12, so ids 24 to 35 share year 2.
            final int year = (Integer)e.getValue() / 12;
            // Entry equality compares key and value, so only the real last and first entries
            // match. With a single entry, only today is created.
            if (monthPositions.lastEntry().equals(e)) {
                today = ScrollLabel.createToday(context, position);
            } else if (monthPositions.firstEntry().equals(e)) {
                first = ScrollLabel.createYear(context, position, (Integer)e.getValue());
            } else if (year != previousYear) {
                yearLabels.add(ScrollLabel.createYear(context, position, (Integer)e.getValue()));
            } else {
                monthLabels.add(ScrollLabel.createMonth(context.getResources(), position,
                        (Integer)e.getValue()));
            }
            previousYear = year;
        }
        // The easiest way to make sure everything can fit is to loop through each array
        // and check for overlap with anything already in the list. The first ones placed
        // are the highest level labels, so lower level labels that overlap them are
        // dropped.
        final TreeMap placed = new TreeMap();

        // layout() always leaves at least one entry, so today is set here.
        if (today != null) {
            placed.put(today.position, today);
        }
        if (first != null) {
            // first is never dropped. When it is too close to today, it is kept and marked
            // selected.
            first.setSelected(overlaps(first, today));
            placed.put(first.position, first);
        }
        // Years are placed before months, so a month that clashes with a year is the one dropped.
        placeLabels(yearLabels, placed);
        placeLabels(monthLabels, placed);
        return placed;
    }

    /**
     * Returns the minimum gap between the labels in pixels.
     */
    private int measureGap(ScrollLabel label1, ScrollLabel label2) {
        textPaint.getTextBounds(label1.text, 0, label1.text.length(), textBounds);
        int label1Width = textBounds.width();
        textPaint.getTextBounds(label2.text, 0, label2.text.length(), textBounds);
        int label2Width = textBounds.width();
        // This is centre-to-centre spacing: half of each width plus minGap. Example: widths 40 and
        // 60 with minGap 8 require 58 px.
        return (label1Width + label2Width) / 2 + minGap;
    }

    /**
     * Returns true if the labels are too close together.
     */
    private boolean overlaps(ScrollLabel label, ScrollLabel neighbor) {
        int requiredSpace = measureGap(label, neighbor);
        // Example: 10 rows at 3 px per row is 30 px, which overlaps when 58 px is required.
        return Math.abs(label.position - neighbor.position) * pxPerRow < requiredSpace;
    }

    /**
     * Adds the label to the existing list of placed labels.
     */
    private void placeLabel(ScrollLabel label, TreeMap placed) {
        // Only the nearest placed label on each side needs checking. A label on the same row is
        // found as lower and counts as overlapping whenever the required gap is positive.
        Map.Entry lower = placed.floorEntry(label.position);
        if (lower != null
            && overlaps(label, (ScrollLabel)lower.getValue())) {
            return;
        }
        Map.Entry higher = placed.ceilingEntry(label.position);
        if (higher != null
            && overlaps(label, (ScrollLabel)higher.getValue())) {
            return;
        }
        placed.put(label.position, label);
    }

    /**
     * Tries to place the labels in candidates into placed, walking from the last candidate to
     * the first.
     */
    private void placeLabels(List candidates, TreeMap placed) {
        // Candidates are in ascending row order, so walking backwards places higher rows first and
        // lets them win clashes.
        ListIterator i = candidates.listIterator(candidates.size());
        while (i.hasPrevious()) {
            ScrollLabel label = (ScrollLabel)i.previous();
            placeLabel(label, placed);
        }
    }
}

/*
 * Horizontal LinearLayout of tab views that draws its own decorations: an indicator under the
 * current tab, a bottom border and vertical dividers between tabs. onPageScrolled stores the pager
 * position and fractional offset and invalidates. onDraw then marks the nearest tab selected and
 * slides the indicator between tab edges, blending colors as it moves. Colors come from a custom
 * TabColorizer when one is set, otherwise from the built-in SimpleTabColorizer; setting colors
 * directly drops the custom one.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {

    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private final float dividerHeight;
    private final Paint dividerPaint;

    private final int defaultBottomBorderColor;

    private int selectedPosition;
    private float positionOffset;

    private final SimpleTabColorizer tabColorizer;
    private TabColorizer colorizer;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this the indicator, border and dividers
        // would not be drawn.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // With resolveRefs true, references are followed, so outValue.data holds the final
        // foreground color value.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;

        // Alpha 0x26 is 38 of 255, about 15% opacity over the theme foreground's RGB; the divider
        // default below uses 0x20, 32 of 255.
        defaultBottomBorderColor = withAlpha(themeForegroundColor, (byte) 0x26);

        tabColorizer = new SimpleTabColorizer();

        tabColorizer.setIndicatorColors(0xFF33B5E5);
        tabColorizer.setDividerColors(withAlpha(themeForegroundColor, (byte) 0x20));

        // Zero dp gives a zero-height rectangle, so the bottom border draws nothing at this
        // thickness.
        bottomBorderThickness = (int) (0 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(defaultBottomBorderColor);

        // 4 dp converted to pixels, truncated: 8 px at density 2.0, 6 px at density 1.5.
        selectedIndicatorThickness = (int) (4 * density);
        selectedIndicatorPaint = new Paint();

        // A fraction of the strip height, clamped to 0..1 in onDraw; 0.5 makes dividers half the
        // strip's height, centered vertically.
        dividerHeight = 0.5f;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    void setCustomTabColorizer(TabColorizer customTabColorizer) {
        // A non-null colorizer takes precedence in onDraw; passing null falls back to the built-in
        // colors.
        colorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        colorizer = null;
        tabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        colorizer = null;
        tabColorizer.setDividerColors(colors);
        invalidate();
    }

    void onPageScrolled(int position, float positionOffset) {
        // position is the left page of the pair on screen and positionOffset the fraction (0 to 1)
        // scrolled toward the next one; both are read only in onDraw.
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // Example: height 48 px and dividerHeight 0.5 give 24 px dividers, and separatorTop is (48
        // - 24) / 2 = 12.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);
        final TabColorizer tabColorizer = colorizer != null ? colorizer : this.tabColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            int x1;
            int x2;

            // A tab counts as selected once the scroll passes halfway: position 2 with offset 0.6
            // marks tab 3, and with offset 0.4 tab 2. This affects only the children's selected
            // state; the indicator below uses selectedPosition and the offset.
            int selectedTab = positionOffset > 0.5f ? selectedPosition + 1 : selectedPosition;

            for(int i=0;i < getChildCount(); i++)
            {
                if(i == selectedTab)
                {
                    this.getChildAt(i).setSelected(true);
                } else {
                    this.getChildAt(i).setSelected(false);
                }
            }

            // selectedPosition must be a valid child index; TabPageChangeListener checks the
            // position against the child count before calling onPageScrolled.
            View selectedTitle = getChildAt(selectedPosition);
            x1 = selectedTitle.getLeft();
            x2 = selectedTitle.getRight();

            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // Interpolation needs a next tab, so on the last tab the indicator stays within that
            // tab's own edges.
            if (positionOffset > 0f && selectedPosition < getChildCount() - 1) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // blendColors weights its first argument by the ratio, so at offset 0.25 the
                    // color is 25% next tab and 75% current tab.
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Example: a current tab spanning 0-100 and a next tab spanning 100-250 at offset
                // 0.4 give x1 = 0.4*100 + 0.6*0 = 40 and x2 = 0.4*250 + 0.6*100 = 160.
                x1 = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * x1);
                x2 = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * x2);
            }

            selectedIndicatorPaint.setColor(color);

            canvas.drawRect(x1, height - selectedIndicatorThickness, x2,
                    height, selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        // Draws childCount - 1 dividers, one at the right edge of each tab except the last, each
        // colored by the left tab's index.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + dividerHeightPx, dividerPaint);
        }
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int withAlpha(int color, byte alpha) {
        // Only the alpha channel changes: alpha 0x20 on opaque white gives 0x20FFFFFF.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Per channel: red 200 and 100 at ratio 0.25 give 200*0.25 + 100*0.75 = 125. The casts
        // truncate toward zero, and Color.rgb makes the result fully opaque, dropping any input
        // alpha.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }
}

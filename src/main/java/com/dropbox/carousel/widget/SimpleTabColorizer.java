/*
 * Default TabColorizer that cycles through fixed color arrays: the position is taken modulo the
 * array length, so with colors {A, B} tab 3 gets B. Both setters must be given at least one color
 * before the getters are used.
 */
package com.dropbox.carousel.widget;

class SimpleTabColorizer implements TabColorizer {
    private int[] indicatorColors;
    private int[] dividerColors;

    @Override
    public final int getIndicatorColor(int position) {
        return indicatorColors[position % indicatorColors.length];
    }

    @Override
    public final int getDividerColor(int position) {
        return dividerColors[position % dividerColors.length];
    }

    void setIndicatorColors(int... colors) {
        indicatorColors = colors;
    }

    void setDividerColors(int... colors) {
        dividerColors = colors;
    }
}

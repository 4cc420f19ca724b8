package com.dropbox.android_util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dalnoria.db1150200.R;

/**
 * A LinearLayout wrapper that may be constrained to a maximum width and height.
 */
public class BoundedLinearLayout extends LinearLayout {
	/**
	 * Width to which this layout should be bounded. 0 or negative numbers indicate no width constraint.
	 */
	private final int boundedWidth;
	/**
	 * Height to which this layout should be bounded. 0 or negative numbers indicate no height constraint.
	 */
	private final int boundedHeight;

	/**
	 * The constructor. Retrieves bounded_width and bounded_height from the AttributeSet.
	 */
    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
		// Get the max width and height from the attributes.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BoundedLinearLayout);
		// A missing attribute gives 0, which onMeasure treats as no bound.
		boundedWidth = a.getDimensionPixelSize(R.styleable.BoundedLinearLayout_bounded_width, 0);
		boundedHeight = a.getDimensionPixelSize(R.styleable.BoundedLinearLayout_bounded_height, 0);
		// The TypedArray is recycled once both values are read and must not be used after this.
		a.recycle();
    }
    
    /**
     * Measure constrained by boundedWidth and boundedHeight
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Bound the width
    	int specSize = MeasureSpec.getSize(widthMeasureSpec);
    	// Only a bound smaller than the offered size narrows the spec, and the mode is kept.
    	// EXACTLY 800 with a bound of 600 becomes EXACTLY 600, but UNSPECIFIED with size 0 stays
    	// as it is, since 600 < 0 fails.
    	if (boundedWidth > 0 && boundedWidth < specSize) {
    		// Replace widthMeasureSpec with a spec that has specSize=boundedWidth
    		int specMode = MeasureSpec.getMode(widthMeasureSpec);
    		widthMeasureSpec = MeasureSpec.makeMeasureSpec(boundedWidth, specMode);
    	}
    	
    	// Bound the height
    	specSize = MeasureSpec.getSize(heightMeasureSpec);
    	if (boundedHeight > 0 && boundedHeight < specSize) {
    		// Replace heightMeasureSpec with a spec that has specSize=boundedHeight
    		int specMode = MeasureSpec.getMode(heightMeasureSpec);
    		heightMeasureSpec = MeasureSpec.makeMeasureSpec(boundedHeight, specMode);
    	}
    	
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

package com.dropbox.carousel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util.Preconditions;
import com.dropbox.carousel.StyleableAttributes;

/**
 * Gets its aspect ratio from the background image, and forces itself to that ratio.
 */
public class BackgroundAspectRatioLayout extends FrameLayout
{
    /**
     * Recomputed on every measure from the background's intrinsic size.
     */
    private float aspectRatio;
    private float paddingLeftFraction = 0.0f;
    private float paddingRightFraction = 0.0f;
    private float paddingBottomFraction = 0.0f;
    private float paddingTopFraction = 0.0f;

    public BackgroundAspectRatioLayout(Context context)
    {
        super(context);
    }

    public BackgroundAspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public BackgroundAspectRatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Read our XML attributes.
     */
    private void readAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.BackgroundAspectRatioLayout);
        // Indices follow the attribute order of the styleable; each missing attribute keeps the 0
        // default.
        paddingLeftFraction = a.getFloat(0, paddingLeftFraction);
        paddingRightFraction = a.getFloat(1, paddingRightFraction);
        paddingTopFraction = a.getFloat(2, paddingTopFraction);
        paddingBottomFraction = a.getFloat(3, paddingBottomFraction);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Goal here is to bound myself to the aspect ratio of my background,
        // then fit that as much as possible to the bounds given to me
        float boundedWidth = (float)MeasureSpec.getSize(widthMeasureSpec);
        float boundedHeight = (float)MeasureSpec.getSize(heightMeasureSpec);

        Preconditions.checkNotNull(getBackground(), "layout must have a background");
        // The background needs a positive intrinsic width and height for this ratio to mean
        // anything.
        aspectRatio = ((float)getBackground().getIntrinsicWidth()) / getBackground().getIntrinsicHeight();

        // can't have it all in this case
        Preconditions.checkFalse(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED &&
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED);

        // if there's constraint due to hinting, decide truth by that, else
        // only hinting exists, so go with it
        if ((boundedHeight * aspectRatio > boundedWidth && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
        {
            boundedHeight = boundedWidth / getAspectRatio();
        }
        else
        {
            boundedWidth = boundedHeight * getAspectRatio();
        }

        // Padding scales with the fitted size, so children keep the same place relative to the
        // background image.
        setPadding((int)(boundedWidth * paddingLeftFraction),
                (int)(boundedHeight * paddingTopFraction),
                (int)(boundedWidth * paddingRightFraction),
                (int)(boundedHeight * paddingBottomFraction));

        // Children are measured against the exact fitted size, whatever modes the parent passed.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int)boundedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)boundedHeight, MeasureSpec.EXACTLY));
    }

    public float getAspectRatio()
    {
        return aspectRatio;
    }

    /**
     * Gives the scale we are at relative to the background's intrinsic size.
     */
    public float getScale()
    {
        // doesn't need to be aspect ratio, scaling on top is uniform so up or down is the same
        return ((float)getHeight()) / getBackground().getIntrinsicHeight();
    }
}

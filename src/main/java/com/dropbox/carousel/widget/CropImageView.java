package com.dropbox.carousel.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Custom view for rendering a potentially cropped image.
 *
 * This view can be instantiated programatically from code, or from your xml views using the
 * canonical three-argument constructor. The setOffset method should be used to change offsets
 * after the view has been instantiated.
 */
public class CropImageView extends ImageView {
    /**
     * Fractions of the spare image size left after scaling: 0 is the left or top edge, 1 is the
     * right or bottom edge.
     */
    float offsetX = 0.0f;
    float offsetY = 0.0f;

    public CropImageView(Context context) {
        super(context);
        applyScaleType();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyScaleType();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyScaleType();
    }

    /**
     * Specify the offset into the image, scaled to allow for center cropping in each direction.
     * (0.5f, 0.5f) gives you the center of the image, (0,0) gives you the upper-left corner, etc.
     */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        updateMatrix();
        invalidate();
    }

    private void applyScaleType() {
        // The image matrix set in updateMatrix only takes effect with the MATRIX scale type.
        this.setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        updateMatrix();
        return super.setFrame(l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateMatrix();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Compute a matrix which places the part of the image that we want to
     * show into the frame of the view.
     */
    private void updateMatrix() {
        Matrix imageMatrix = getImageMatrix();

        int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        int drawableWidth = 0;
        int drawableHeight = 0;

        if (getDrawable() != null) {
            drawableWidth = getDrawable().getIntrinsicWidth();
            drawableHeight = getDrawable().getIntrinsicHeight();
        }

        float minScale = 0.0f;
        // Compares aspect ratios by cross-multiplying. A relatively wider drawable is scaled to
        // fill the height, and its width is cropped. For example, a 200x100 drawable in a 100x100
        // view gives 20000 > 10000, so the scale is 1.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            minScale = (float)viewHeight / (float)drawableHeight;
        } else {
            minScale = (float)viewWidth / (float)drawableWidth;
        }

        // Compute actual crop size to use.
        float actualWidth = viewWidth / minScale;
        float actualHeight = viewHeight / minScale;

        // Continuing the example: the crop is 100x100, and offsetX 0.5 gives (200 - 100) * 0.5 =
        // 50, so columns 50 to 150 are shown.
        float xOffset = (drawableWidth - actualWidth) * offsetX;
        float yOffset = (drawableHeight - actualHeight) * offsetY;

        RectF src = new RectF(xOffset, yOffset, xOffset + actualWidth, yOffset + actualHeight);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);

        imageMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
        this.setImageMatrix(imageMatrix);
    }
}

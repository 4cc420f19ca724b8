package com.dropbox.carousel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Property;
import android.view.View;

/**
 * A view filled with a color, with a region in the shape of a path that can be cleared from it
 */
@SuppressLint({ "ViewConstructor", "ClickableViewAccessibility" })
public class PathMaskView extends View {

    // Lets animators drive setMaskAlphaPercentage.
    public static final Property<PathMaskView, Float> MASK_ALPHA =
        new MaskAlphaProperty(Float.class, "maskAlphaPercentage");

    /**
     * The path that will be used to punch a hole in this view
     */
    private final Path maskPath;

    private final Paint maskPaint;
    private final Paint clearPaint;
    private final Canvas maskCanvas;
    private final Bitmap maskBitmap;
    private final Rect bounds;
    float maskAlpha;
    private final Rect outsideRect = new Rect();

    public PathMaskView(Context context, final Path maskPath, int maskColor) {
        super(context);

        maskPaint = new Paint();
        maskPaint.setColor(maskColor);
        this.maskPath = maskPath;

        final RectF maskRect = new RectF();
        this.maskPath.computeBounds(maskRect, true);

        bounds = new Rect();
        maskRect.roundOut(bounds);

        // The bitmap covers only the path bounds, rounded out to whole pixels. A path with empty
        // bounds gives a zero size, which Bitmap.createBitmap rejects.
        maskBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ALPHA_8);
        maskCanvas = new Canvas(maskBitmap);

        // The translation lets the path be drawn in view coordinates onto a bitmap whose origin is
        // the bounds' top-left corner. The bitmap starts fully opaque.
        maskCanvas.translate(-bounds.left, -bounds.top);
        maskCanvas.drawColor(0xffffffff, PorterDuff.Mode.SRC);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An ALPHA_8 bitmap drawn with maskPaint is tinted with the mask color, so only the pixels
        // cleared by the path let the content underneath show.
        canvas.drawBitmap(maskBitmap, null, bounds, maskPaint);
        drawOutside(canvas);
    }

    // Left and right strips span the full height. Top and bottom strips span only bounds.left to
    // bounds.right, so the corners are not painted twice.
    private void drawOutside(Canvas canvas) {
        // Coloring in the areas around the mask bitmap

        // left of mask
        outsideRect.set(0, 0, bounds.left, getHeight());
        canvas.drawRect(outsideRect, maskPaint);

        // right of mask
        outsideRect.left = bounds.right;
        outsideRect.right = getWidth();
        canvas.drawRect(outsideRect, maskPaint);

        // Top
        outsideRect.set(bounds.left, 0, bounds.right, bounds.top);
        canvas.drawRect(outsideRect, maskPaint);

        // Bottom
        outsideRect.top = bounds.bottom;
        outsideRect.bottom = getHeight();
        canvas.drawRect(outsideRect, maskPaint);
    }

    // Set mask alpha percentage, animated through MASK_ALPHA.
    public void setMaskAlphaPercentage(float maskAlphaPercentage) {
        this.maskAlpha = maskAlphaPercentage;

        // With SRC mode the path area gets this alpha instead of blending with it, so repeated
        // calls do not accumulate. Example: 0.5 writes 127, and 0 clears the hole completely.
        clearPaint.setAlpha((int)(255.0f * maskAlphaPercentage));
        maskCanvas.drawPath(maskPath, clearPaint);

        // Only the bounds area is invalidated, because nothing outside the bitmap changes.
        invalidate(bounds);
    }
}

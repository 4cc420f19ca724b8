package app.carousel.interaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageView;

import com.dropbox.carousel.R;

import app.util.Preconditions;

/**
 * Clips a square image to a circle on a reused Paint, then strokes a border around it.
 */
public class AvatarBorderDrawer {
    private static AvatarBorderDrawer sLightInstance;
    private static AvatarBorderDrawer sDarkInstance;

    private final int borderColor;
    private final Paint paint;
    private final Rect srcRect;
    /**
     * Reused on every draw to avoid allocating, and rewritten by scale() each time.
     */
    private final Rect dstRect;

    public static AvatarBorderDrawer getLightInstance(Context context) {
        Preconditions.noOp();
        if (sLightInstance == null) {
            sLightInstance = new AvatarBorderDrawer(context.getResources().getColor(R.color.avatar_light_border));
        }
        return sLightInstance;
    }

    public static AvatarBorderDrawer getDarkInstance(Context context) {
        Preconditions.noOp();
        if (sDarkInstance == null) {
            sDarkInstance = new AvatarBorderDrawer(context.getResources().getColor(R.color.avatar_dark_border));
        }
        return sDarkInstance;
    }

    public AvatarBorderDrawer(int borderColor) {
        this.borderColor = borderColor;
        this.paint = new Paint();
        paint.setAntiAlias(true);
        this.srcRect = new Rect();
        this.dstRect = new Rect();
    }

    /**
     * Render a circular cropped square bitmap for an avatar
     *
     * @param bitmap the bitmap to use for the avatar; will be clipped to circular shape
     * @param iv the iv to set the final bitmap on
     * @param c the canvas to render on
     * @param ivBitmap a bitmap the same size as iv to use when creating the mask
     */
    public void draw(Bitmap bitmap, ImageView iv, Canvas c, Bitmap ivBitmap, ScaleMode scaleMode) {
        Preconditions.noOp();

        // A null bitmap clears the view and leaves c and ivBitmap untouched.
        if (bitmap == null) {
            iv.setImageDrawable(null);
            return;
        }

        Preconditions.checkTrue(ivBitmap.getWidth() == ivBitmap.getHeight(), "ivBitmap must be square");
        int width = ivBitmap.getWidth();

        // Draw circle mask
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // Integer division: for width 101, the center and radius are both 50.
        c.drawCircle(width / 2, width / 2, (width / 2), paint);

        // Draw bitmap
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        paint.setFilterBitmap(true);
        scaleMode.scale(bitmap.getHeight(), bitmap.getWidth(), width, srcRect, dstRect);
        c.drawBitmap(bitmap, srcRect, dstRect, paint);

        paint.setStyle(Paint.Style.STROKE);
        // A stroke width of 0 draws a hairline, one pixel wide at any scale.
        paint.setStrokeWidth(0);
        paint.setColor(borderColor);
        // SRC writes the border color over the clipped edge instead of blending.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        c.drawCircle(width / 2, width / 2, (width / 2), paint);

        // The view shows ivBitmap, so c has to be drawing into it.
        iv.setImageBitmap(ivBitmap);
    }
}

/*
 * Static helpers that decode image bytes and files into Android bitmaps, crop them to a target
 * shape and draw them through caller-supplied recycled canvases into ImageViews. They also provide
 * a RenderScript blur-and-tint path and JPEG encoding. Decoding is two-step: a bounds-only pass
 * fills outWidth and outHeight, then a sampled pass decodes the pixels, reusing a pooled or
 * scratch bitmap through inBitmap when one is supplied. Static scratch rects and blur buffers are
 * shared across calls; the blur buffers are built once and used under lock, and sharedOptions
 * asserts the main thread.
 */
package app.carousel.interaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Pair;
import android.widget.ImageView;

import dalnoria.db1150200.crashreport.DebugLog;
import dalnoria.db1150200.crashreport.ExceptionReporter;
import app.util.Preconditions;
import app.util.ViewUtils;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxAccountPhoto;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.DbxThumbnailInOut;
import com.dropbox.sync.android.SyncAssert;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class ThumbnailBitmaps {

    static {
        // Runs when the class is first initialized; if the library cannot be loaded,
        // initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("RSSupport");
    }

    public static final List<DbxThumbSize> SMALL_SIZES = Arrays.asList(
        DbxThumbSize.GRID_VIEW_TINY,
        DbxThumbSize.ROOM_VIEW_TINY,
        DbxThumbSize.ROOM_VIEW_FULL_WIDTH_LOW_RES
    );

    public static final List<DbxThumbSize> LARGE_SIZES = Arrays.asList(
        DbxThumbSize.GRID_VIEW_SMALL,
        DbxThumbSize.GRID_VIEW_LARGE,
        DbxThumbSize.ROOM_VIEW_SMALL,
        DbxThumbSize.ROOM_VIEW_HALF_WIDTH,
        DbxThumbSize.ROOM_VIEW_FULL_WIDTH,
        DbxThumbSize.FULLSCREEN
    );

    /**
     * Scratch rects reused by every drawing call instead of allocating new ones; their contents
     * only mean something right after the method that fills them.
     */
    private final static Rect tmpRect = new Rect();
    private final static Rect dstRect = new Rect();
    private final static Rect srcRect = new Rect();
    /**
     * Class.toString prefixes the name with "class ".
     */
    private final static String TAG = ThumbnailBitmaps.class.toString();

    /**
     * Held by blurBitmap while it lazily builds and uses the blur buffers and RenderScript objects
     * below.
     */
    private static final Object lock = new Object();
    private static BitmapFactory.Options sharedOptions = null;
    /**
     * Created at the first avatar's size and reused while later avatars match it.
     */
    private static Bitmap avatarBitmap;

    private ThumbnailBitmaps() {}

    public static void decodeBounds(byte[] data, int offset, int length, BitmapFactory.Options options) {
        // The same Options object may be shared across calls, so each decode helper resets
        // inBitmap, inJustDecodeBounds and inSampleSize rather than relying on what the previous
        // call left. Sample 1 makes outWidth and outHeight report the full size.
        options.inBitmap = null;
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeByteArray(data, offset, length, options);
    }

    public static Bitmap decodeSampled(byte[] data, int offset, int length,
                                       int reqWidth, int reqHeight, BitmapFactory.Options options, Bitmap reusedBitmap, int sampleSize) {
        options.inBitmap = reusedBitmap;
        options.inJustDecodeBounds = false;
        // When the decoder reuses the bitmap given as inBitmap, it returns that same object, and
        // callers check this by identity.
        options.inSampleSize = sampleSize;

        return BitmapFactory.decodeByteArray(data, offset, length, options);
    }

    public static Bitmap decodeThumbnail(DbxThumbnailInOut thumb, int targetSize, int reqWidth, int reqHeight,
                                         BitmapFactory.Options options, Bitmap reusedBitmap, int sampleSize) {
        // Decodes the whole payload at the sample size, then crops the centered content area. For
        // example, a 256x256 bitmap holding 256x192 content at sample 2 becomes 128x128 and is cut
        // at (0,16) to 128x96.
        Bitmap result = decodeSampled(thumb.getData(), 0, thumb.getDataLength(),
                reqWidth, reqHeight, options, null, sampleSize);
        int clippedBitmapWidth = thumb.getBitmapWidth() / sampleSize;
        int clippedBitmapHeight = thumb.getBitmapHeight() / sampleSize;
        int contentWidth = thumb.getContentWidth() / sampleSize;
        int contentHeight = thumb.getContentHeight() / sampleSize;
        return Bitmap.createBitmap(result,
                (clippedBitmapWidth - contentWidth) / 2,
                (clippedBitmapHeight - contentHeight) / 2,
                contentWidth,
                contentHeight
        );
    }

    public static void decodeFileBounds(FileDescriptor fd, Rect region, BitmapFactory.Options options) {
        options.inBitmap = null;
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        // The Rect is BitmapFactory's outPadding argument. decodeFileDescriptor leaves the
        // descriptor's position unchanged, which lets decodeFile read the same descriptor again
        // for the sampled pass.
        BitmapFactory.decodeFileDescriptor(fd, region, options);
    }

    public static Bitmap decodeFileSampled(FileDescriptor fd, Rect region,
                                           BitmapFactory.Options options, Bitmap reusedBitmap, int sampleSize) {
        options.inBitmap = reusedBitmap;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;

        return BitmapFactory.decodeFileDescriptor(fd, region, options);
    }

    /**
     * Unpacks the thumbnail's bytes and dimensions for drawThumbnailBytes.
     */
    public static void drawThumbnail(ImageView view, Canvas recycledCanvas,
                                     Bitmap alreadyRecycledBitmap, DbxThumbnailInOut thumb,
                                     ThumbnailBitmapPool pool, BitmapFactory.Options options,
                                     boolean blurred) {
        drawThumbnailBytes(view,
                recycledCanvas,
                alreadyRecycledBitmap,
                thumb.getData(),
                thumb.getBitmapWidth(),
                thumb.getBitmapHeight(),
                thumb.getContentWidth(),
                thumb.getContentHeight(),
                pool, options, blurred);
    }

    private static void drawThumbnailBytes(ImageView view, Canvas recycledCanvas,
                                    Bitmap alreadyRecycledBitmap, byte[] data, int bitmapWidth,
                                    int bitmapHeight, int contentWidth, int contentHeight, ThumbnailBitmapPool pool,
                                           BitmapFactory.Options options, boolean blurred) {
        Bitmap pooledBitmap = null;
        Pair<Integer, Integer> size = new Pair<Integer, Integer>(bitmapWidth, bitmapHeight);
        try {
            // The pool is keyed by the full bitmap size and acquire can be interrupted; a null
            // result means the decode allocates a new bitmap.
            pooledBitmap = pool.acquire(size);
        } catch (InterruptedException e) {
            throw new RuntimeException("Error getting a bitmap to decode of size "
                    + size.first + "x" + size.second);
        }

        if (pooledBitmap == null) {
            DebugLog.trace(TAG, "allocating bitmap of size: " + bitmapWidth + "x" + bitmapHeight);
        }

        Bitmap bitmap;
        try {
            bitmap = decodeSampled(data, 0, data.length,
                    bitmapWidth, bitmapHeight, options, pooledBitmap, 1);
        } finally {
            // always hand the pooled bitmap back
            if (pooledBitmap != null) {
                pool.release(size, pooledBitmap);
            }
        }
        if (bitmap != null) {
            // a freshly allocated bitmap goes into the pool as well
            if (options.inBitmap == null) {
                pool.release(size, bitmap);
            } else {
                // With inBitmap set, the decoder must have written into that exact bitmap; any
                // other result fails the precondition.
                Preconditions.checkTrue(bitmap == options.inBitmap, "recycling failed but shouldn't have");
            }

            if (blurred) {
                // The blurred result is the shared 256x256 blur output, so both sizes are reset to
                // make the whole square count as content.
                bitmap = blurBitmap(view.getContext(), bitmap, false);
                contentWidth = bitmapWidth = NUM_ROW_PX;
                contentHeight = bitmapHeight = NUM_ROW_PX;
            }

            drawCentered(bitmap, view, recycledCanvas, alreadyRecycledBitmap, bitmapWidth, bitmapHeight, contentWidth, contentHeight);
        }
    }

    /**
     * OUTPUT_PADDING is the side, in pixels, of the small square the source is shrunk to before
     * blurring.
     */
    private static final int OUTPUT_PADDING = 24;
    /**
     * Side of the square output that the 24-pixel blur result is scaled up to.
     */
    private static final int NUM_ROW_PX = 256;

    static Allocation blurOutputAllocation;
    static ScriptIntrinsicBlur blurScript;
    static RenderScript renderScript = null;
    static Bitmap blurInput;
    static Bitmap blurOutput;
    static int[] blurPixels;
    static Canvas blurCanvas = null;
    static Paint blurPaint = null;
    static Bitmap overlayBitmap;
    static Allocation overlayAllocation;
    /**
     * Tint parameters derived once from the overlay colour in initBlur.
     */
    static int tintOffsetR;
    static int tintOffsetG;
    static int tintOffsetB;
    static int tintScaleA;
    static int tintScaleB;
    
    public static Bitmap blur(Context context, Bitmap bitmap) {
        return blurBitmap(context, bitmap, true);
    }

    private static Bitmap blurBitmap(Context context, Bitmap bitmap, boolean copy) {
        synchronized (lock) {
            initBlur(context);
            blurCanvas.setBitmap(blurInput);
            // scale the source down into the small blur buffer
            computeFitRect(bitmap.getWidth(), bitmap.getHeight(), OUTPUT_PADDING, OUTPUT_PADDING, tmpRect);
            blurCanvas.drawBitmap(bitmap, tmpRect, new Rect(0, 0, OUTPUT_PADDING, OUTPUT_PADDING), null);
            // A new input Allocation is made per call; the blur writes into the preallocated
            // output Allocation, which is then copied back over blurInput.
            Allocation src = Allocation.createFromBitmap(renderScript, blurInput);
            blurScript.setInput(src);
            blurScript.forEach(blurOutputAllocation);
            blurOutputAllocation.copyTo(blurInput);
            blurInput.getPixels(blurPixels, 0, OUTPUT_PADDING, 0, 0, OUTPUT_PADDING, OUTPUT_PADDING);
            for (int i = 0; i < blurPixels.length; ++i) {
                // take our blurred pixel, desaturate it
                // and then tint it
                int pixel = blurPixels[i];
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                // The weights 77, 150 and 29 sum to 256, so this is luminance times 256, scaled by
                // tintScaleA and shifted back down by 8 bits.
                int greyscale = ((r * 77 + g * 150 + b * 29) * tintScaleA + 128) >> 8;
                // Since tintScaleB and tintScaleA are 2.7 and 1.7 times (256 - alpha), each
                // channel becomes luminance + 2.7 × (channel - luminance), with the overlay colour
                // composited on top at its alpha. With alpha 0, a grey of 100 gives greyscale
                // 43500 and a channel of (69100 - 43500 + 128) >> 8 = 100.
                r = (r * tintScaleB - greyscale + tintOffsetR + 128) >> 8;
                g = (g * tintScaleB - greyscale + tintOffsetG + 128) >> 8;
                b = (b * tintScaleB - greyscale + tintOffsetB + 128) >> 8;
                // saturate each channel to 0..255
                r = ~(r >> 31) & ((r << 23 >> 31 | r) & 0xff) & 0xff;
                g = ~(g >> 31) & ((g << 23 >> 31 | g) & 0xff) & 0xff;
                b = ~(b >> 31) & ((b << 23 >> 31 | b) & 0xff) & 0xff;
                // Color.rgb makes each pixel fully opaque.
                blurPixels[i] = Color.rgb(r, g, b);
            }
            blurInput.setPixels(blurPixels, 0, OUTPUT_PADDING, 0, 0, OUTPUT_PADDING, OUTPUT_PADDING);

            blurCanvas.setBitmap(blurOutput);
            // The filtering paint smooths the enlarged pixels when the 24x24 result is scaled up
            // to 256x256.
            blurCanvas.drawBitmap(blurInput, new Rect(0, 0, OUTPUT_PADDING, OUTPUT_PADDING),
                    new Rect(0, 0, NUM_ROW_PX, NUM_ROW_PX), blurPaint);

            Bitmap result;
            if (copy) {
                result = blurOutput.copy(blurOutput.getConfig(), false);
            } else {
                // Without a copy, the caller gets the shared blurOutput, which the next blur
                // overwrites; drawThumbnailBytes draws it straight away.
                result = blurOutput;
            }
            return result;
        }
    }

    public static void drawCentered(Bitmap bitmap, ImageView view, Canvas recycledCanvas,
                               Bitmap recycledBitmap, int bitmapWidth, int bitmapHeight,
                         int contentWidth, int contentHeight) {
        drawCropped(bitmap, recycledCanvas, recycledBitmap, bitmapWidth, bitmapHeight,
                contentWidth, contentHeight);
        view.setImageBitmap(recycledBitmap);
        // Clearing the background removes the colour that clearImage sets as a placeholder.
        ViewUtils.setBackground(view, (Drawable) null);
    }

    public static void drawCropped(Bitmap bitmap, Canvas recycledCanvas, Bitmap recycledBitmap,
                                   int bitmapWidth, int bitmapHeight,
                                   int contentWidth, int contentHeight) {
        // dstRect ends up as the region of the decoded bitmap that is read, and srcRect as the
        // whole recycled bitmap, since drawBitmap takes source then destination. Example: 200x100
        // content centered in a 200x200 bitmap and drawn into a 100x100 target gives tmpRect
        // (50,0)-(150,100), so dstRect becomes (50,50)-(150,150), the middle square of the
        // content.
        computeFitRect(contentWidth, contentHeight, recycledBitmap.getWidth(), recycledBitmap.getHeight(), tmpRect);
        dstRect.left = ((bitmapWidth - contentWidth) / 2) + tmpRect.left;
        dstRect.top = ((bitmapHeight - contentHeight) / 2) + tmpRect.top;
        dstRect.right = dstRect.left + tmpRect.width();
        dstRect.bottom = dstRect.top + tmpRect.height();
        srcRect.set(0, 0, recycledBitmap.getWidth(), recycledBitmap.getHeight());
        recycledCanvas.drawBitmap(bitmap, dstRect, srcRect, null);
    }

    public static void clearImage(ImageView view) {
        view.setImageDrawable(null);
        // Leaves the view empty and showing the disabled_text colour until drawCentered clears it.
        view.setBackgroundColor(view.getContext().getResources().getColor(R.color.disabled_text));
    }


    private static void initBlur(Context context) {
        // Built once on first use; the first caller's context supplies the overlay colour, and
        // later contexts do not change it.
        if (renderScript == null) {
            renderScript = RenderScript.create(context);
            blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blurScript.setRadius(7.5f);
            blurInput = Bitmap.createBitmap(OUTPUT_PADDING, OUTPUT_PADDING, Bitmap.Config.ARGB_8888);
            overlayBitmap = Bitmap.createBitmap(OUTPUT_PADDING, OUTPUT_PADDING, Bitmap.Config.ARGB_8888);
            blurOutput = Bitmap.createBitmap(NUM_ROW_PX, NUM_ROW_PX, Bitmap.Config.ARGB_8888);
            blurPixels = new int[OUTPUT_PADDING * OUTPUT_PADDING];
            blurCanvas = new Canvas();
            blurPaint = new Paint();
            blurPaint.setFilterBitmap(true);
            int overlayColor = context.getResources().getColor(R.color.collapsed_photo_overlay);
            // Both scales shrink as the overlay's alpha grows, so a more opaque overlay leaves
            // less of the blurred pixel in the result.
            tintScaleB = Math.round((256 - Color.alpha(overlayColor)) * 2.7f);
            tintScaleA = Math.round((256 - Color.alpha(overlayColor)) * 1.7f);
            tintOffsetR = Color.red(overlayColor) * Color.alpha(overlayColor);
            tintOffsetG = Color.green(overlayColor) * Color.alpha(overlayColor);
            tintOffsetB = Color.blue(overlayColor) * Color.alpha(overlayColor);
            for (int y = 0; y < OUTPUT_PADDING; ++y) {
                for (int x = 0; x < OUTPUT_PADDING; ++x) {
                    overlayBitmap.setPixel(x, y, overlayColor);
                }
            }

            overlayAllocation = Allocation.createFromBitmap(renderScript, overlayBitmap);
            // Gives the output Allocation the same 24x24 RGBA type as the blur input.
            blurOutputAllocation = Allocation.createTyped(renderScript, overlayAllocation.getType());
        }
    }

    /**
     * Finds the largest rectangle with the image's aspect ratio that fits inside the region and
     * centers it. For an image of 100x100 and a region of 200x100, the width test fails, the
     * height fills the region, and the result is (50,0)-(150,100).
     */
    private static void computeFitRect(int regionW, int regionH, int imageW, int imageH, Rect dst) {
        float imageAspect = (float) imageW / (float) imageH;

        // fit the image into the region, keeping its aspect ratio
        int rectWidth;
        int rectHeight;
        // True when the image is relatively wider than the region, so its width fills the region
        // and the height is derived from the aspect ratio.
        boolean horizontalCrop = (((float) imageW / (float) regionW) >
                ((float) imageH / (float) regionH));
        if (horizontalCrop) {
            rectWidth = regionW;
            rectHeight = (int) (regionW / imageAspect);
        } else {
            rectWidth = (int) (regionH * imageAspect);
            rectHeight = regionH;
        }

        // center the image
        int origX = horizontalCrop ? 0 : (int) ((regionW / 2.0f) - (rectWidth / 2.0f));
        int origY = horizontalCrop ? (int) ((regionH / 2.0f) - (rectHeight / 2.0f)) : 0;
        dst.set(origX, origY, origX + rectWidth, origY + rectHeight);
    }

    public static void drawAvatar(ImageView imageView, Canvas canvas,
                                  Bitmap recycledBitmap, DbxAccountPhoto photo,
                                  AvatarBorderDrawer drawer,
                                  BitmapFactory.Options options) {
        byte [] data = photo.getImgData();
        decodeBounds(data, 0, data.length, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // Avatar data whose decoded bounds are not square fails here.
        Preconditions.checkTrue(width == height, "avatar image must be square");

        if (avatarBitmap == null) {
            avatarBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Bitmap scratchBitmap = null;
        // An avatar of a different size gets a freshly allocated bitmap on each decode instead of
        // reusing avatarBitmap.
        if (avatarBitmap == null || avatarBitmap.getWidth() != width || avatarBitmap.getHeight() != height) {
            DebugLog.trace(TAG, "creating a new avatar bitmap (this should never happen): " + width + "x" + height);
        } else {
            scratchBitmap = avatarBitmap;
        }

        scratchBitmap = decodeSampled(data, 0, data.length, width, height,
                options, scratchBitmap, 1);

        // If reuse was attempted, the decoder must have returned avatarBitmap itself.
        Preconditions.checkTrue(options.inBitmap == null || scratchBitmap == options.inBitmap,
                "recycling failed but shouldn't have");

        drawer.draw(scratchBitmap, imageView, canvas, recycledBitmap, ScaleMode.CENTER_INSIDE);
    }


    public static BitmapFactory.Options sharedOptions() {
        SyncAssert.assertMainThread();
        // Created lazily and then reused; the 32 KB temp buffer and inMutable apply to every
        // decode that uses it, and mutable results can later serve as inBitmap targets.
        if (sharedOptions == null) {
            sharedOptions = new BitmapFactory.Options();
            sharedOptions.inTempStorage = new byte[32 * 1024];
            sharedOptions.inMutable = true;
        }
        return sharedOptions;
    }

    public static Bitmap decodeScaled(byte [] data, BitmapFactory.Options options) {
        decodeBounds(data, 0, data.length, options);
        // Picks the smallest power-of-two sample that keeps the decoded size at or under 1290496
        // pixels.
        int sample = computeSampleSize(options, 1290496);
        return ThumbnailBitmaps.decodeSampled(data, 0, data.length,
                options.outWidth / sample,
                options.outHeight / sample,
                options, null, sample);
    }

    public static Bitmap decodeFile(File file, int rotate, BitmapFactory.Options options) {
        FileInputStream st = null;
        Bitmap bmp = null;
        try {
            st = new FileInputStream(file);
            java.io.FileDescriptor fd = st.getFD();

            ThumbnailBitmaps.decodeFileBounds(fd, null, options);
            int sample = ThumbnailBitmaps.computeSampleSize(options, 1290496);
            DebugLog.trace(TAG, "Decoding " + options.outWidth + " x "
                               + options.outHeight + " local bitmap at sample size: " + sample);
            bmp = ThumbnailBitmaps.decodeFileSampled(fd, null, options, null, sample);
            // The rotation is in degrees and produces a new bitmap.
            if (bmp != null && rotate != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
            }

        } catch (FileNotFoundException e) {
            // A missing or unreadable file is reported as a warning and yields null, as does a
            // decode that returns null.
            ExceptionReporter.getInstance().reportWarning(e);
            bmp = null;
        } catch (IOException e) {
            ExceptionReporter.getInstance().reportWarning(e);
            bmp = null;
        } finally {
            if (st != null) {
                // Closing runs on every path; a failure to close is only reported.
                try { st.close(); } catch (IOException e) { ExceptionReporter.getInstance().reportWarning(e); }
            }
        }

        return bmp;
    }

    public static int computeSampleSize(BitmapFactory.Options options, int maxPixels) {
        int i = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // Doubles the sample until the sampled pixel count fits: 4000x3000 needs 4, since at 2 it
        // is 2000x1500 = 3,000,000 and at 4 it is 1000x750 = 750,000. Zero dimensions return 1.
        while ((width/i) * (height/i) > maxPixels) {
            i *= 2;
        }
        return i;
    }

    public static byte[] toJpeg(Bitmap thumb) {
        // Uses a fixed quality of 70 on the 0..100 JPEG scale.
        return compressJpeg(thumb, 70);
    }

    public static byte[] compressJpeg(Bitmap thumb, int quality) {
        byte [] data = null;

        // A null bitmap yields null instead of an empty array.
        if (thumb != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            data = stream.toByteArray();
        }

        return data;
    }
}

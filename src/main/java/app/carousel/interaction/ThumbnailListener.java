package app.carousel.interaction;

import android.graphics.Bitmap;

import com.dropbox.sync.android.DbxThumbQuality;

/**
 * Runs on mainHandler's thread. The decode thread waits until each call returns.
 */
public interface ThumbnailListener {
    /**
     * After the call returns, the bitmap may be reused.
     */
    public void onThumbnailReady(DecodeRequest request, DbxThumbQuality quality, Bitmap bitmap,
                                 int width, int height);
}

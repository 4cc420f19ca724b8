/*
 * Accepts a thumbnail only if it belongs to the view's latest non-fullscreen decode request and
 * the view still has a bitmap and canvas payload, then hands it to the view.
 */
package com.dropbox.carousel.lightbox;

import android.graphics.Bitmap;

import app.carousel.interaction.DecodeRequest;
import app.carousel.interaction.ThumbnailListener;
import com.dropbox.sync.android.DbxThumbQuality;

class NonFullscreenDecodeListener implements ThumbnailListener {
    final LightboxImageView v;
    NonFullscreenDecodeListener(LightboxImageView v) {
        this.v = v;
    }

    @Override
    public void onThumbnailReady(DecodeRequest decodeRequest,
                                 DbxThumbQuality quality, Bitmap bitmap,
                                 int width, int height) {
        // The id check drops results from older requests. For example, if 7 is the current id, a
        // late result for request 6 returns here.
        if (decodeRequest.id != v.mNonFullscreenDecodeId
            || v.mBitmapAndCanvasPayload == null) {
            return;
        }
        v.onNonFullscreenBitmapDecoded(quality, bitmap, width, height);
    }
};

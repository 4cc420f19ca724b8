/*
 * Puts a decoded bitmap into its image view only when the decode was for the photo the view still
 * shows. A fullscreen-quality result also hides the spinner and submits the pending full-res view
 * event.
 */
package com.dropbox.carousel.lightbox;

import dalnoria.db1150200.analytics.FullResViewResult;
import dalnoria.db1150200.crashreport.DebugLog;
import com.dropbox.sync.android.DbxThumbQuality;

class BitmapDecodeListener implements DecodeListener {
    final LightboxImageView v;

    BitmapDecodeListener(LightboxImageView v) {
        this.v = v;
    }

    @Override
    public void onDecoded(long requestedLuid, DecodedImageResult dr) {
        // A result for any other photo is ignored, so a late decode cannot replace the current
        // image.
        if (requestedLuid == v.getPhoto().getId()) {
            v.cancelNonFullscreenDecode();
            v.setLetterboxedImageBitmap(dr.bitmap, dr.width, dr.height);
            DebugLog.trace(LightboxImageView.TAG, "Image view with luid: "
                           + v.mPhoto.getId()
                           + " bitmap decoded, with quality: " + dr.quality);
            if (dr.quality == DbxThumbQuality.FULLSCREEN) {
                v.hideSpinner();
                if (v.mFullResViewEvent != null) {
                    v.mFullResViewEvent.setResult(FullResViewResult.FULL_RES_VIEW_LOADED).stopTiming().submit(
                        v.mActivity.getSyncContext());
                    // Clearing the event keeps a later fullscreen decode from submitting it a
                    // second time.
                    v.mFullResViewEvent = null;
                }
            }
        } 
    }
}

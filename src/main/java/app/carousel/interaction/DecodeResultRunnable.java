/*
 * Carries one decoded thumbnail from the decode thread to the main thread, hands it to the
 * request's listener there, and then wakes the decode thread that is blocked on the cache's
 * resultLock.
 */
package app.carousel.interaction;

import android.graphics.Bitmap;
import android.util.Pair;

import com.dropbox.sync.android.DbxThumbQuality;

class DecodeResultRunnable implements Runnable {
    final ThumbnailDecodeThread thread;
    final DecodeRequest request;
    final Pair result;
    final int width;
    final int height;

    DecodeResultRunnable(ThumbnailDecodeThread thread, DecodeRequest request, Pair result,
                         int width, int height) {
        this.thread = thread;
        this.request = request;
        this.result = result;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        request.listener.onThumbnailReady(request,
                ((DbxThumbQuality) result.first), (Bitmap) result.second, width, height);
        // resultDelivered is set only after the listener returns, so the waiting thread releases
        // the bitmap to the pool only once the listener is done with it.
        synchronized (thread.owner.resultLock) {
            thread.owner.resultDelivered = true;
            thread.owner.resultLock.notify();
        }
    }
}

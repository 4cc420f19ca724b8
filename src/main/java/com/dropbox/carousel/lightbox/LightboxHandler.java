/*
 * Drives two repeating timers for the video controls on the handler's thread. Message 1 refreshes
 * playback progress and schedules itself again a second later while progressUpdating is set.
 * Message 2 starts a transcode check and schedules itself again after getTranscodeDelay while a
 * transcode is pending. The controls are held weakly, so queued messages do nothing once the
 * controls have been collected.
 */
package com.dropbox.carousel.lightbox;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LightboxHandler extends Handler
{
    private final WeakReference controlsRef;

    LightboxHandler(LightboxVideoControls controls)
    {
        controlsRef = new WeakReference(controls);
    }

    @Override
    public void handleMessage(Message message)
    {
        LightboxVideoControls roControls =
                (LightboxVideoControls) controlsRef.get();

        // handle the case where all possible references to
        // this control view have been released.

        if (roControls == null) {
            return;
        }

        switch (message.what) {
            case 1:
                // update the progress
                roControls.updateProgress();

                if (roControls.progressUpdating) {
                    Message update = obtainMessage(1);
                    sendMessageDelayed(update, 1000);
                }

                break;

            case 2:
                // check the transcode progress
                if (roControls.hasPendingTranscode()) {
                    roControls.startTranscodeCheck();

                    // queue up the next check
                    sendEmptyMessageDelayed(2, roControls.getTranscodeDelay());
                }

                break;

            default:
                // Only the what values 1 and 2 are sent by this handler, so any other value is
                // treated as a programming error.
                throw new RuntimeException("Unexpected message type: " + message.what);
        }
    }
}

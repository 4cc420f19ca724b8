/*
 * Sends one feedback report off the main thread. The fragment's values are copied into final
 * fields when the loader is built. loadInBackground encodes the screenshot and calls
 * FeedbackHelper.submitFeedback up to three times. The Boolean outcome is kept in result, so a
 * later start delivers it again without sending twice.
 */
package com.dropbox.carousel.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import com.dropbox.sync.android.DbxAccount;

class FeedbackLoader extends AsyncTaskLoader {

    private final DbxAccount account;
    private final String message;
    private final boolean includeScreenshot;
    private final Bitmap screenshot;
    private final FeedbackType feedbackType;
    private final String extraInfo;
    private final boolean includeDebugInfo;
    /**
     * Holds the last delivered outcome and stays null until the send has finished.
     */
    private Object result;
    private boolean forced;

    public FeedbackLoader(Context context, DbxAccount account, String message, boolean includeScreenshot, Bitmap screenshot, FeedbackType feedbackType, String extraInfo, boolean includeDebugInfo) {
        super(context);
        this.account = account;
        this.message = message;
        this.includeScreenshot = includeScreenshot;
        this.screenshot = screenshot;
        this.feedbackType = feedbackType;
        this.extraInfo = extraInfo;
        this.includeDebugInfo = includeDebugInfo;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // AsyncTaskLoader does not start work on its own. Without forceLoad the send never runs,
        // so it is forced once; a start while sending waits for it, and a result is delivered again.
        if (result != null) {
            deliverResult(result);
        } else if (!forced) {
            forced = true;
            forceLoad();
        }
    }

    @Override
    public void deliverResult(Object data) {
        // Every delivery is stored before it is passed on, which is what onStartLoading replays.
        result = data;
        super.deliverResult(data);
    }

    public Boolean sendFeedback() {

        // Without a screenshot an empty string is sent. With one, the bitmap is PNG-encoded (the
        // quality value 100 has no effect on lossless PNG) and then Base64-encoded with DEFAULT
        // line wrapping. This requires a non-null screenshot whenever includeScreenshot is true,
        // which the fragment ensures.
        String screenshotString = "";
        if (includeScreenshot) {
            ByteArrayOutputStream imageByteStream = new ByteArrayOutputStream();
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, imageByteStream);
            screenshotString = Base64.encodeToString(imageByteStream.toByteArray(), Base64.DEFAULT);
        }

        // try up to 3 times
        for (int i = 0; i < 3; i++) {
            if (FeedbackHelper.submitFeedback(getContext(), account, "car-android", "1.15.2", Build.MODEL, Build.VERSION.RELEASE,
                    message, screenshotString, "market", feedbackType.getLabel(), includeDebugInfo, extraInfo)) {
                return Boolean.TRUE;
            }
        }

        return Boolean.FALSE;
    }

    @Override
    public Object loadInBackground() {
        return sendFeedback();
    }
}

/*
 * Opens the send-feedback screen as a bug report, attaching a dump of debug state from the
 * activity's collections manager; it serves as the listener for the activity's touch filter.
 */
package com.dropbox.carousel.base;

import app.carousel.interaction.CarouselHelper;
import dalnoria.shared.util.ErrorDisplayable;

import com.dropbox.carousel.feedback.FeedbackType;
import com.dropbox.carousel.feedback.SendFeedbackActivity;

class FeedbackMenuListener implements ErrorDisplayable {
    final CarouselBaseUserActivity activity;

    FeedbackMenuListener(CarouselBaseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackRequested() {
        // getCollectionsManager needs a session; the touch filter holding this listener is built
        // only in onResume, after its session check.
        activity.startActivity(
                SendFeedbackActivity.createIntent(
                        activity,
                        FeedbackType.FEEDBACK_BUG,
                        true,
                        CarouselHelper.dumpDebugState(activity.getCollectionsManager())));
    }
}

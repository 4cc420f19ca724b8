/*
 * Hosts FeedbackFragment for one feedback type. createIntent must be called before launching,
 * because it stores the extra info in FeedbackHelper's static fields and either captures the
 * caller's screen or clears the old capture. The fragment reads those fields when its view is
 * built.
 */
package com.dropbox.carousel.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

public class SendFeedbackActivity extends CarouselBaseUserActivity {
    @Override
    public boolean isPasscodeRequired() {
        return false;
    }

    public static Intent createIntent(Activity from, FeedbackType feedbackType, boolean includeScreenshot, String extraInfo) {
        Intent intent = new Intent(from, SendFeedbackActivity.class);
        intent.putExtra("EXTRA_FEEDBACK_TYPE", feedbackType.name());
        FeedbackHelper.setExtraInfo(extraInfo);
        if (includeScreenshot) {
            // The capture is of the from activity's window at this moment, before the feedback
            // screen covers it.
            FeedbackHelper.captureScreenshot(from);
        } else {
            FeedbackHelper.clearScreenshot();
        }

        return intent;
    }

    @Override
    public void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        setContentView(R.layout.frag_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            FeedbackType feedbackType = FeedbackType.valueOf(getIntent().getStringExtra("EXTRA_FEEDBACK_TYPE"));
            FeedbackFragment frag = FeedbackFragment.newInstance(feedbackType);

            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(R.id.frag_container, frag);
            trans.commit();
        }
    }
}

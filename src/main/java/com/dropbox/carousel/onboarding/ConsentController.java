package com.dropbox.carousel.onboarding;

import android.view.View;
import android.widget.CheckBox;

import com.dropbox.carousel.R;

/**
 * The camera overlay page's consent box. Each change is stored at once; the choice is logged when
 * the page leaves the screen.
 */
class ConsentController implements View.OnAttachStateChangeListener {
    private final Runnable submitter;

    ConsentController(View root, OnboardingPageFragment page) {
        CheckBox consent = (CheckBox) root.findViewById(R.id.charm_onboarding_enabled);
        consent.setVisibility(View.VISIBLE);
        consent.setOnCheckedChangeListener(new BackupCheckedListener(this, page));
        submitter = new ConsentSubmitter(this, consent, page);
        root.addOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        submitter.run();
    }
}

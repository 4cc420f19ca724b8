/*
 * Tour page that shows an update-required message. bindContent fills the message with the app
 * label from AccountUtils and wires the update button to UpdateCoreAppClickListener, which asks
 * the activity to open the market listing. The page needs no arguments beyond TourFragment's base
 * bundle.
 */
package com.dropbox.carousel.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dropbox.android_util.auth.AccountUtils;
import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;
import com.dropbox.carousel.R;

public class CoreAppUpdateFragment extends TourFragment {
    public static Fragment newInstance() {
        Bundle args = TourFragment.createArguments();
        Fragment fragment = new CoreAppUpdateFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void bindContent(View contentView, final SharedAuthBaseActivity activity) {
        String appName = AccountUtils.getAppLabel(getActivity());
        String text = getString(R.string.core_app_needs_update, appName);
        ((TextView) contentView.findViewById(R.id.core_app_update_text)).setText(text);
        // A fresh listener holding this fragment and the activity passed to bindContent.
        contentView.findViewById(R.id.update_core_app).setOnClickListener(
                new UpdateCoreAppClickListener(this, activity));
    }

    @Override
    protected int getSwipeTargetId() {
        return R.id.core_app_wrapper;
    }
}

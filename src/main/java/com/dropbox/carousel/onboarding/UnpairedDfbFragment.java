/*
 * Tour page for a shared account that newInstance stores in the arguments. bindContent shows the
 * account's email and an explanation string built from the app label. It wires learn-more to the
 * activity's personal help and "not you" to its sign-in screen.
 */
package com.dropbox.carousel.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dropbox.android_util.auth.AccountUtils;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper;
import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;
import com.dropbox.carousel.R;

public class UnpairedDfbFragment extends TourFragment {
    public static Fragment newInstance(SystemAccountManagerWrapper.SharedAccount account) {
        Bundle args = TourFragment.createArguments();
        // Stored under the same "ARG_ACCOUNT" key that bindContent reads back.
        args.putParcelable("ARG_ACCOUNT", account);

        Fragment fragment = new UnpairedDfbFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void bindContent(View contentView, final SharedAuthBaseActivity activity) {
        Bundle args = getArguments();
        final SystemAccountManagerWrapper.SharedAccount account = args
                .getParcelable("ARG_ACCOUNT");

        Button learnMoreButton = (Button) contentView.findViewById(R.id.learn_more_button);
        learnMoreButton.setOnClickListener(new LearnMoreClickListener(this, activity));

        contentView.findViewById(R.id.not_you_dfb_button).setOnClickListener(
                new NotYouDfbClickListener(this, activity));

        // The app label is the format argument of the explanation string. The account's email is
        // shown on its own, without the display name that ContinueAsFragment prefers.
        String appName = AccountUtils.getAppLabel(getActivity());
        String explanationText = getString(R.string.personal_dropbox_explanation, appName);
        ((TextView) contentView.findViewById(R.id.personal_dropbox_explanation))
                .setText(explanationText);
        ((TextView) contentView.findViewById(R.id.dfb_email)).setText(account.email);
    }

    @Override
    protected int getSwipeTargetId() {
        return R.id.unpaired_dfb_wrapper;
    }
}

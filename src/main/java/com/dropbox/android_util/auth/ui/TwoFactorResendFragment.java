/*
 * Screen that offers to resend the two-factor code for a checkpoint token kept in its arguments.
 * The resend button hands that token to the host activity's resendTwoFactorCode through
 * ResendCodeClickListener, and a learn-more view opens two-factor help. The host must be a
 * SharedAuthBaseActivity and is dropped on detach. showProgress and hideProgress switch the resend
 * button's loading state, so they work only after onCreateView has assigned it.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.layout.LayoutIds;
import app.layout.ViewIds;

import com.dropbox.android_util.widget.SpinnerButton;

public class TwoFactorResendFragment extends Fragment
    implements ProgressView {

    SharedAuthBaseActivity activity;

    private SpinnerButton resendButton;

    public static TwoFactorResendFragment newInstance(
        String checkpointToken
    ) {
        TwoFactorResendFragment fragment = new TwoFactorResendFragment();

        Bundle args = new Bundle();
        // Read back under the same key by ResendCodeClickListener on each click.
        args.putString("checkpoint_token", checkpointToken);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof SharedAuthBaseActivity)) {
            throw new IllegalStateException("Activity " + activity
                + " must be a " + SharedAuthBaseActivity.class);
        }
        this.activity = (SharedAuthBaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                LayoutIds.fragment_two_factor_resend, null);

        resendButton = (SpinnerButton) view.findViewById(
            ViewIds.resend_code_button);
        resendButton.setOnClickListener(new ResendCodeClickListener(this));

        // The learn-more view is left at whatever visibility the layout gives it.
        View learnMore = view.findViewById(ViewIds.learn_more_button);
        learnMore.setOnClickListener(new ResendLearnMoreClickListener(this));

        return view;
    }

    @Override
    public void showProgress() {
        resendButton.startLoading();
    }

    @Override
    public void hideProgress() {
        resendButton.stopLoading();
    }
}

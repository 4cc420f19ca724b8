/*
 * Screen for entering a two-factor code against a checkpoint token. newInstance packs the delivery
 * mode, description, token, the token's expiry time and a user display string into the arguments.
 * onAttach sends the user back to sign-in if the expiry has passed. onCreateView builds the code
 * field, a verify button enabled only while the field is non-empty, and either a no-code link for
 * SMS delivery or a learn-more link for any other mode. The verify button, the keyboard's Done
 * action and the helper listeners reach back into this fragment's activity field and its
 * package-visible methods.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.layout.LayoutIds;
import app.layout.ViewIds;

import com.dropbox.android_util.widget.SpinnerButton;
import com.dropbox.sync.android.DbxTwofactorDeliveryMode;

public class TwoFactorFragment extends Fragment
    implements ProgressView {

    SharedAuthBaseActivity activity;

    private SpinnerButton verifyButton;
    private EditText codeField;

    public static TwoFactorFragment newInstance(
        DbxTwofactorDeliveryMode deliveryMode,
        String basicDescription,
        String checkpointToken,
        long checkpointExpiry,
        String userDisplayString
    ) {
        TwoFactorFragment fragment = new TwoFactorFragment();

        Bundle args = new Bundle();
        // The enum is stored by name because the bundle holds it as a string; onCreateView
        // compares it against SMS by name.
        args.putString("delivery_mode", deliveryMode.name());
        args.putString("description", basicDescription);
        args.putString("checkpoint_token", checkpointToken);
        // Compared with System.currentTimeMillis() in onAttach, so it is read as epoch
        // milliseconds; for example a value of 0 always counts as expired.
        args.putLong("token_expiration", checkpointExpiry);
        args.putString("user_display_string", userDisplayString);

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

        // Checked on every attach, including a re-attach after the activity is recreated. A token
        // that expires while the screen stays attached is caught only at the next attach.
        if (System.currentTimeMillis()
            > getArguments().getLong("token_expiration")) {
            // The checkpoint token has expired.
            this.activity.returnToSignIn();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    final boolean hasCode() {
        return codeField.length() > 0;
    }

    final void updateVerifyButton() {
        verifyButton.setEnabled(hasCode());
    }

    /**
     * Sends the token from the arguments together with the typed code; the listeners call this
     * only while activity is non-null.
     */
    final void submitCode() {
        activity.verifyTwoFactor(
            getArguments().getString("checkpoint_token"),
            codeField.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
            LayoutIds.fragment_two_factor, null);

        codeField = (EditText) view.findViewById(ViewIds.two_factor_code);
        // Focus starts in the code field so typing can begin at once.
        codeField.requestFocus();
        codeField.setOnEditorActionListener(new CodeEditorActionListener(this));

        verifyButton = (SpinnerButton) view.findViewById(
            ViewIds.verify_code_button);
        verifyButton.setOnClickListener(new VerifyCodeClickListener(this));

        String deliveryMode = getArguments().getString("delivery_mode");
        // Only SMS gets the no-code link, which leads to the resend screen; every other mode gets
        // the learn-more link. Each view is made visible here, in its branch.
        if (deliveryMode.equals(DbxTwofactorDeliveryMode.SMS.name())) {
            View noCode = view.findViewById(ViewIds.no_code);
            noCode.setVisibility(View.VISIBLE);
            noCode.setOnClickListener(new NoCodeClickListener(this));
        } else {
            View learnMore = view.findViewById(ViewIds.learn_more_button);
            learnMore.setVisibility(View.VISIBLE);
            learnMore.setOnClickListener(new LearnMoreClickListener(this));
        }

        codeField.addTextChangedListener(new CodeTextWatcher(this));
        // Run once after the watcher is wired so that an empty field starts with a disabled verify
        // button.
        updateVerifyButton();

        TextView userDisplayString = (TextView) view.findViewById(
            ViewIds.user_display_string);
        userDisplayString.setText(
            getArguments().getString("user_display_string"));

        return view;
    }

    @Override
    public void showProgress() {
        verifyButton.startLoading();
    }

    @Override
    public void hideProgress() {
        verifyButton.stopLoading();
    }
}

/*
 * Password step of a sign-in for an email chosen before the fragment is created. The email lives
 * in the arguments bundle; the user types a password, and the sign-in button or the keyboard's
 * Done action sends both to the host activity's signIn. The button is enabled only while the
 * password field is non-empty, and PasswordTextWatcher keeps that current. The host can ask for
 * the password to be cleared or for a loading state on the button; a clear asked for while the
 * fragment is not resumed is stored in the arguments and applied in onResume.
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
import app.util.Preconditions;
import app.util.ViewUtils;

import com.dropbox.android_util.widget.SpinnerButton;

public class PersonalSignInFragment extends Fragment
    implements SignInFormView, ProgressView {

    SharedAuthBaseActivity activity;

    private EditText password;
    private SpinnerButton signIn;

    /**
     * Rejects a blank email through Preconditions and stores it under personal_email, the key that
     * submitSignIn, onCreateView and the forgot-password listener all read.
     */
    public static PersonalSignInFragment newInstance(String email) {
        Preconditions.checkNotBlank(email);
        PersonalSignInFragment ret = new PersonalSignInFragment();
        Bundle args = new Bundle();
        args.putString("personal_email", email);
        ret.setArguments(args);
        return ret;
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

    /**
     * Reads the live field, so it works only after onCreateView has assigned password.
     */
    final boolean hasPassword() {
        return password.length() > 0;
    }

    final void updateSignInButton() {
        signIn.setEnabled(hasPassword());
    }

    /**
     * The email comes from the arguments, not from the screen, so the shown email and the
     * submitted one share one source.
     */
    final void submitSignIn() {
        activity.signIn(
            getArguments().getString("personal_email"),
            password.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
            LayoutIds.fragment_sign_in_to_personal, null);

        String prefillEmail = getArguments().getString("personal_email");

        ((TextView) view.findViewById(ViewIds.email_prefill)).setText(
                prefillEmail);

        TextView appExplanation = (TextView) view.findViewById(
            ViewIds.app_explanation);
        View dropboxLogo = view.findViewById(
            ViewIds.dropbox_logo);
        // Exactly one of the logo and the app explanation is made visible; the explanation's text
        // is set only when it is the one shown.
        if (activity.shouldShowDropboxLogo()) {
            dropboxLogo.setVisibility(View.VISIBLE);
            appExplanation.setVisibility(View.GONE);
        } else {
            appExplanation.setVisibility(View.VISIBLE);
            dropboxLogo.setVisibility(View.GONE);

            appExplanation.setText(activity.getAppExplanation());
        }

        password = (EditText) view.findViewById(ViewIds.password);
        ViewUtils.setPasswordInputType(password);
        password.setOnEditorActionListener(
            new PasswordEditorActionListener(this));

        signIn = (SpinnerButton) view.findViewById(ViewIds.sign_in_button);
        signIn.setOnClickListener(new SignInSubmitClickListener(this));

        password.addTextChangedListener(new PasswordTextWatcher(this));
        // Run once after the watcher is wired so that an empty field starts with a disabled
        // button, without waiting for a first edit.
        updateSignInButton();

        View forgotPassword = view.findViewById(ViewIds.forgot_password);
        forgotPassword.setOnClickListener(
            new PersonalForgotPasswordClickListener(this, prefillEmail));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle arguments = getArguments();
        // Applies a clear that clearPassword deferred. The key is removed first, so each request
        // clears the field once.
        if (arguments.containsKey("clear_password")) {
            arguments.remove("clear_password");
            password.setText("");
        }
    }

    /**
     * Empty: the email shown is fixed from the arguments, so a new prefill changes nothing.
     */
    @Override
    public void setPrefillEmail(String prefillEmail) {
    }

    @Override
    public void clearPassword() {
        // Before onResume the field may not exist yet, so the request is kept as a flag in the
        // arguments bundle, which stays with the fragment, and onResume acts on it.
        if (isResumed()) {
            password.setText("");
        } else {
            getArguments().putBoolean("clear_password", true);
        }
    }

    @Override
    public void showProgress() {
        signIn.startLoading();
    }

    @Override
    public void hideProgress() {
        signIn.stopLoading();
    }
}

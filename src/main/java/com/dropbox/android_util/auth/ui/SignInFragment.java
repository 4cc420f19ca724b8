/*
 * Builds the sign-in form, with email and password fields, a storage-permission checkbox and a
 * spinner button, and sends the typed credentials to the host SharedAuthBaseActivity. The button
 * is enabled only while both fields are non-empty and the permission is granted. Text changes and
 * permission changes both call updateSignInButton to recheck this. Prefill and clear-password
 * requests that arrive while the fragment is not resumed are stored in the arguments Bundle and
 * applied on the next onResume. onAttach rejects any host that is not a SharedAuthBaseActivity.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.layout.LayoutIds;
import app.layout.ViewIds;
import app.util.ViewUtils;
import com.dropbox.android_util.widget.EmailTextView;
import com.dropbox.android_util.widget.SpinnerButton;

public class SignInFragment extends Fragment implements SignInFormView, ProgressView {

    /**
     * Package-private so ForgotPasswordClickListener can read the typed email.
     */
    EmailTextView emailView;
    private EditText passwordView;
    private StoragePermissionController permissionHelper;

    /**
     * Created with the fragment and handed to the permission controller in onCreateView, so
     * permission changes recheck the button.
     */
    private final PermissionStateCallback validationListener = new SignInFragmentValidationListener(this);
    private SpinnerButton signInButton;

    /**
     * Set in onAttach and cleared in onDetach; the listeners check it for null before acting.
     */
    SharedAuthBaseActivity activity;

    public static SignInFragment newInstance() {
        final SignInFragment fragment = new SignInFragment();
        // An empty but non-null Bundle is needed because onResume and the deferred setters read
        // and write the arguments without null checks.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Failing here at attach time lets later code call activity methods without a type check.
        if (!(activity instanceof SharedAuthBaseActivity)) {
            throw new IllegalStateException("Activity " + activity + " must be a " + SharedAuthBaseActivity.class);
        }

        this.activity = (SharedAuthBaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that listeners firing after detach see null and do nothing.
        activity = null;
    }

    final boolean isFormValid() {
        return emailView.length() > 0
                && passwordView.length() > 0
                && permissionHelper.isPermissionGranted();
    }

    final void updateSignInButton() {
        signInButton.setEnabled(isFormValid());
    }

    final void submitSignIn() {
        // Reads both fields at call time. This method does not check activity for null; its
        // callers do that first.
        activity.signIn(emailView.getText().toString(), passwordView.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and not attached; the returned view is placed by the
        // fragment framework.
        final View signInView = inflater.inflate(LayoutIds.fragment_sign_in, null);

        emailView = (EmailTextView) signInView.findViewById(ViewIds.email);
        passwordView = (EditText) signInView.findViewById(ViewIds.password);
        ViewUtils.setPasswordInputType(passwordView);
        passwordView.setOnEditorActionListener(new SignInEditorActionListener(this));

        final TextView appExplanationView = (TextView) signInView.findViewById(ViewIds.app_explanation);
        final View dropboxLogoView = signInView.findViewById(ViewIds.dropbox_logo);
        // Exactly one of the logo and the explanation text is visible.
        if (activity.shouldShowDropboxLogo()) {
            // show the Dropbox logo
            dropboxLogoView.setVisibility(View.VISIBLE);
            appExplanationView.setVisibility(View.GONE);
        }
        else {
            // show the app explanation
            appExplanationView.setVisibility(View.VISIBLE);
            dropboxLogoView.setVisibility(View.GONE);

            appExplanationView.setText(activity.getAppExplanation());

        }
        final TextView emailSuggestionView = (TextView) signInView.findViewById(ViewIds.email_suggestion);
        emailView.attach(emailSuggestionView, "sign_in");
        CheckBox permReq = (CheckBox) signInView.findViewById(ViewIds.storage_permission_request_checkbox);
        // Must be created before updateSignInButton runs below, because isFormValid queries it.
        permissionHelper = new StoragePermissionController(this, validationListener, permReq, 0);
        signInButton = (SpinnerButton) signInView.findViewById(ViewIds.sign_in_button);
        signInButton.setOnClickListener(new SignInButtonClickListener(this));

        final SignInTextWatcher tw = new SignInTextWatcher(this);

        emailView.addTextChangedListener(tw);
        passwordView.addTextChangedListener(tw);

        // Sets the initial enabled state; with empty fields the button starts disabled.
        updateSignInButton();

        final View forgotPwd = signInView.findViewById(ViewIds.forgot_password);

        forgotPwd.setOnClickListener(new ForgotPasswordClickListener(this));
        return signInView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the permission controller can update its state.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override public void onResume() {
        super.onResume();

        // refresh permission state whenever we resume
        permissionHelper.refresh();

        final Bundle arguments = getArguments();

        // Applies a prefill deferred by setPrefillEmail. The key is removed after use so a later
        // resume does not overwrite what the user typed.
        if (arguments.containsKey("reset_email_prefill")) {
            final String email = arguments.getString("reset_email_prefill");
            arguments.remove("reset_email_prefill");
            emailView.setText(email);
        }

        // Uses the same one-shot pattern for a deferred clearPassword request.
        if (arguments.getBoolean("clear_password", false)) {
            arguments.remove("clear_password");
            passwordView.setText("");
        }
    }

    @Override
    public void setPrefillEmail(String email) {
        // Only a resumed fragment writes straight to the view.
        if (isResumed()) {
            emailView.setText(email);
        }
        else {
            // the fragment is not resumed, so store
            // our call as part of the fragment arguments
            getArguments().putString("reset_email_prefill", email);
        }
    }

    @Override
    public void clearPassword() {
        if (isResumed()) {
            passwordView.setText("");
        }
        else {
            // the fragment is not resumed, so store
            // our call as part of the fragment arguments
            getArguments().putBoolean("clear_password", true);
        }
    }

    @Override
    public void showProgress() {
        signInButton.startLoading();
    }

    @Override
    public void hideProgress() {
        signInButton.stopLoading();
    }
}

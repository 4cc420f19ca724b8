/*
 * Password-reset screen with an email field, prefilled from the arguments and optionally locked,
 * and a spinner send button. EmailTextWatcher keeps the button enabled only while the field is
 * non-empty. The Done key and the button click both call sendResetEmail, which hands the text to
 * the host's resetPassword. The host must be a SharedAuthBaseActivity, held only between attach
 * and detach, and those listeners check that it is non-null first.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.layout.LayoutIds;
import app.layout.ViewIds;

import com.dropbox.android_util.widget.SpinnerButton;

public class ForgotPasswordFragment extends Fragment implements ProgressView {

  SharedAuthBaseActivity activity;
  private EditText emailField;
  private SpinnerButton sendButton;

  public static ForgotPasswordFragment newInstance(String email, boolean unmodifiableEmail) {
    ForgotPasswordFragment fragment = new ForgotPasswordFragment();
    Bundle args = new Bundle();
    args.putString("email", email);
    args.putBoolean("unmodifiable_email", unmodifiableEmail);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (!(activity instanceof SharedAuthBaseActivity)) {
      throw new IllegalStateException("Activity " + activity + " must be a " + SharedAuthBaseActivity.class);
    }
    this.activity = (SharedAuthBaseActivity) activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    activity = null;
  }

  /**
   * Validity is only a length check, so any non-empty text, even "a", passes.
   */
  final boolean isEmailValid() {
    final int emailLength = emailField.length();
    return emailLength > 0;
  }

  final void updateSendButton() {
    sendButton.setEnabled(isEmailValid());
  }

  final void sendResetEmail() {
    // There is no null check on activity here; the callers in this package check fragment.activity
    // first.
    String email = emailField.getText().toString();
    activity.resetPassword(email);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutIds.fragment_forgot_password, null);

    emailField = (EditText) view.findViewById(ViewIds.email);
    if (getArguments().getBoolean("unmodifiable_email")) {
      emailField.setEnabled(false);
    }

    // The field is prefilled only on first creation; after a restore the EditText keeps whatever
    // the user had typed.
    if (savedInstanceState == null) {
      emailField.setText(getArguments().getString("email"));
    }

    emailField.setOnEditorActionListener(new EmailEditorActionListener(this));

    sendButton = (SpinnerButton) view.findViewById(ViewIds.send_email_button);
    sendButton.setOnClickListener(new SendEmailClickListener(this));

    TextWatcher textWatcher = new EmailTextWatcher(this);
    emailField.addTextChangedListener(textWatcher);

    // Sets the initial button state, because the watcher fires only on later edits; an empty
    // prefilled email leaves the button disabled.
    updateSendButton();

    return view;
  }

  @Override
  public void showProgress() {
    sendButton.startLoading();
  }

  @Override
  public void hideProgress() {
    sendButton.stopLoading();
  }
}

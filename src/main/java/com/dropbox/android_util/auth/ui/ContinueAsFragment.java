/*
 * Screen that offers to continue with an existing shared account. The account arrives as a
 * parcelable argument, its best label fills a spinner button, and taps go either to
 * SharedAccountClickListener or, through the not-you button, to AppUpdateClickListener. The host
 * must be a SharedAuthBaseActivity, which is kept only between attach and detach. Progress is
 * shown and hidden through the button's loading spinner.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.layout.LayoutIds;
import app.layout.StringIds;
import app.layout.ViewIds;
import app.util.Preconditions;

import com.dropbox.android_util.auth.AccountType;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper;
import com.dropbox.android_util.widget.SpinnerButton;

public class ContinueAsFragment extends Fragment implements ProgressView {

  SharedAuthBaseActivity activity;
  private SpinnerButton continueButton;

  public static ContinueAsFragment newInstance(SystemAccountManagerWrapper.SharedAccount account) {
    ContinueAsFragment fragment = new ContinueAsFragment();
    Bundle args = new Bundle();
    args.putParcelable("account", account);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Attaching to any other activity type throws at once.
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

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutIds.fragment_continue_as, null);

    continueButton = (SpinnerButton) view.findViewById(ViewIds.continue_as_button);
    final SystemAccountManagerWrapper.SharedAccount account = getArguments().getParcelable("account");
    // The label is the display name if it is non-empty, otherwise the business display name for a
    // DFB account that has a business, otherwise the email. For example, a DFB account with an
    // empty display name and a business shows the business name.
    String displayLabel;
    if (!TextUtils.isEmpty(account.displayName)) {
      displayLabel = account.displayName;
    } else if (account.accountType == AccountType.DFB && account.business != null) {
      displayLabel = account.business.displayName;
    } else {
      displayLabel = account.email;
    }
    // Preconditions checks that the chosen label is not blank before it is formatted into the
    // button text.
    Preconditions.checkNotBlank(displayLabel);
    final String continueLabel = getString(StringIds.continue_as, displayLabel);
    continueButton.setText(continueLabel);
    continueButton.setOnClickListener(new SharedAccountClickListener(this, account));

    view.findViewById(ViewIds.not_you_button)
        .setOnClickListener(new AppUpdateClickListener(this));
    return view;
  }

  @Override
  public void showProgress() {
    continueButton.startLoading();
  }

  @Override
  public void hideProgress() {
    continueButton.stopLoading();
  }
}

/*
 * Shows the email of a shared account passed in at creation, an explanation with the app label
 * filled in, a learn-more button for personal help, and a not-you button that leads to sign-in.
 * The account travels in the fragment arguments, and the host is held only between attach and
 * detach.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.layout.LayoutIds;
import app.layout.StringIds;
import app.layout.ViewIds;

import com.dropbox.android_util.auth.AccountUtils;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;

public class UnpairedDfbFragment extends Fragment {
  SharedAuthBaseActivity activity;

  /**
   * Arguments are restored with the fragment when it is recreated; onCreateView reads the account
   * back under the same key.
   */
  public static UnpairedDfbFragment newInstance(SharedAccount dfbAccount) {
    UnpairedDfbFragment unpairedDfb = new UnpairedDfbFragment();
    Bundle args = new Bundle();
    args.putParcelable("account", dfbAccount);
    unpairedDfb.setArguments(args);
    return unpairedDfb;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Other hosts fail here; since onAttach precedes onCreateView, getActivity below is non-null.
    if (activity instanceof SharedAuthBaseActivity) {
      this.activity = (SharedAuthBaseActivity) activity;
    } else {
      throw new IllegalStateException("Activity " + activity + " must be a "
                                      + SharedAuthBaseActivity.class);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so both button listeners ignore clicks after detach.
    this.activity = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(LayoutIds.fragment_dfb_unpaired, null);
    // Only instances built by newInstance carry this argument.
    SharedAccount dfbAccount = (SharedAccount) getArguments().getParcelable("account");
    TextView dfbEmail = (TextView) v.findViewById(ViewIds.dfb_email);
    dfbEmail.setText(dfbAccount.email);
    Context context = getActivity();
    String appLabel = AccountUtils.getAppLabel(context);
    String personalDropboxText =
        getString(StringIds.personal_dropbox_explanation,
                  appLabel);
    TextView paragraphTextView = (TextView) v.findViewById(ViewIds.personal_dropbox_explanation);
    paragraphTextView.setText(personalDropboxText);

    View learnMoreButton = v.findViewById(ViewIds.learn_more_button);
    learnMoreButton.setOnClickListener(new UnpairedLearnMoreListener(this));
    View notYouButton = v.findViewById(ViewIds.not_you_dfb_button);
    notYouButton.setOnClickListener(new NotYouClickListener(this));
    return v;
  }
}

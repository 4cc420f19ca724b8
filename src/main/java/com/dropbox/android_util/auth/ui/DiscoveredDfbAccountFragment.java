/*
 * Shows an explanation screen whose text takes the app's label as its format argument, plus a
 * learn-more button that asks the host activity for personal help. The host must be a
 * SharedAuthBaseActivity, and it is held only between attach and detach.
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

public class DiscoveredDfbAccountFragment extends Fragment {
  SharedAuthBaseActivity activity;

  public static DiscoveredDfbAccountFragment newInstance() {
    return new DiscoveredDfbAccountFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Any other host fails here; since onAttach precedes onCreateView, getActivity below is
    // non-null.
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
    // Cleared so the learn-more listener, which can fire after detach, sees null and does nothing.
    this.activity = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(LayoutIds.fragment_discovered_dfb_account, null);
    Context context = getActivity();
    String appLabel = AccountUtils.getAppLabel(context);
    // The app label fills the format argument of the explanation string.
    String personalDropboxText =
        getString(StringIds.personal_dropbox_explanation,
                  appLabel);
    TextView personalDropboxTextView = (TextView) v.findViewById(ViewIds.personal_dropbox_explanation);
    personalDropboxTextView.setText(personalDropboxText);
    View learnMoreButton = v.findViewById(ViewIds.learn_more_button);
    learnMoreButton.setOnClickListener(new DiscoveredLearnMoreListener(this));
    return v;
  }
}

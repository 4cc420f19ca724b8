/*
 * Fragment for the no-accounts screen: it inflates a layout with create-account and sign-in
 * buttons whose listeners call back into the host SharedAuthBaseActivity through the
 * package-visible activity field.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dalnoria.db1150200.R;

public class NoAccountsFragment extends Fragment {
  SharedAuthBaseActivity activity;

  public static NoAccountsFragment newInstance() {
    return new NoAccountsFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // The host must be a SharedAuthBaseActivity; any other host makes attaching fail with
    // IllegalStateException.
    if (!(activity instanceof SharedAuthBaseActivity)) {
      throw new IllegalStateException("Activity " + activity + " must be a " + SharedAuthBaseActivity.class);
    }

    this.activity = (SharedAuthBaseActivity)activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared on detach. Both click listeners check this field for null before using it.
    activity = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           final ViewGroup container,
                           Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_no_accounts, null);

    root.findViewById(R.id.create_account).setOnClickListener(new CreateAccountClickListener(this));
    root.findViewById(R.id.sign_in).setOnClickListener(new SignInClickListener(this));

    return root;
  }

}

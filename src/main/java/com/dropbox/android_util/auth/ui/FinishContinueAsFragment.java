/*
 * Fragment that only inflates the finish-continue-as layout; it takes no arguments and holds no
 * state or listeners.
 */
package com.dropbox.android_util.auth.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.layout.LayoutIds;

public class FinishContinueAsFragment extends Fragment {
  public static Fragment newInstance() {
    return new FinishContinueAsFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated with a null parent, so its root is not attached to the container
    // here.
    View view = inflater.inflate(LayoutIds.fragment_finish_continue_as, null);
    return view;
  }
}

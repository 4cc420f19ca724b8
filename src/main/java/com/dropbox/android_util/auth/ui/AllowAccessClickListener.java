/*
 * Click handler for the pre-pincode screen: it takes the Intent stored under "pincode_intent" in
 * the fragment's arguments and starts it for a result through the host activity.
 */
package com.dropbox.android_util.auth.ui;

import android.content.Intent;
import android.view.View;

class AllowAccessClickListener implements View.OnClickListener {
  final PrePincodeFragment fragment;

  AllowAccessClickListener(PrePincodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Intent pincodeIntent = (Intent)fragment.getArguments().getParcelable("pincode_intent");
    fragment.activity.startActivityWithResult(pincodeIntent);
  }

}

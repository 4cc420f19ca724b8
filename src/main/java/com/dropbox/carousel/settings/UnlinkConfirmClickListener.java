/*
 * When the unlink dialog is confirmed, this logs a logout event noting that the warning was shown,
 * then starts ExecuteUnlinkActivity from the dialog.
 */
package com.dropbox.carousel.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import dalnoria.db1150200.analytics.SettingsLogoutEvent;

import com.dropbox.carousel.ExecuteUnlinkActivity;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

class UnlinkConfirmClickListener implements DialogInterface.OnClickListener {

  final SettingsFragment.UnlinkConfirmDialog dialog;

  UnlinkConfirmClickListener(SettingsFragment.UnlinkConfirmDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    Activity activity = dialog.getActivity();
    // Both steps are skipped when the dialog is no longer attached to an activity.
    if (activity != null) {
      // The activity is cast to CarouselBaseUserActivity to reach its sync context, so the dialog
      // must be hosted by one.
      new SettingsLogoutEvent()
          .setShowedLogoutWarning(true)
          .submit(
              ((CarouselBaseUserActivity)dialog.getActivity())
                  .getSyncContext());
      dialog.startActivity(new Intent(activity, ExecuteUnlinkActivity.class));
    }
  }

}

/*
 * Maps the chosen row of the send-feedback dialog to an action on the main activity: rows 0 to 3
 * launch feedback of one type each and row 4 opens app rating.
 */
package com.dropbox.carousel;

import android.content.DialogInterface;

import com.dropbox.carousel.feedback.FeedbackType;

class FeedbackDialogClickListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  FeedbackDialogClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int position) {
    switch (position) {
      case 0:
        activity.launchFeedback(FeedbackType.FEEDBACK_LIKE, false);
        break;
      case 1:
        activity.launchFeedback(FeedbackType.FEEDBACK_DISLIKE, false);
        break;
      case 2:
        // Only bug reports pass the account's admin flag; every other type passes false.
        activity.launchFeedback(FeedbackType.FEEDBACK_BUG, activity.getAccount().isAdmin());
        break;
      case 3:
        activity.launchFeedback(FeedbackType.FEEDBACK_HELP, false);
        break;
      case 4:
        activity.rateApp();
        break;
      default:
        // Any position outside 0 to 4 throws, so adding a dialog row needs a matching case here.
        throw new RuntimeException("Invalid send feedback dialog position: " + position);
    }
  }
}

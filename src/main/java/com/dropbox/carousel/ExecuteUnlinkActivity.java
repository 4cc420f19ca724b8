/*
 * Shows a spinner screen while the current user is unlinked on a background UnlinkThread, started
 * from onStart when a linked session exists; back presses are ignored so the user cannot leave
 * mid-unlink.
 */
package com.dropbox.carousel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.base.CarouselBaseActivity;
import com.dropbox.sync.android.DbxAccount;

public class ExecuteUnlinkActivity extends CarouselBaseActivity {
  /**
   * Bound to the looper of the thread that constructs the activity.
   */
  final Handler handler = new Handler();

  public static Intent createIntent(Context context) {
    return new Intent(context, ExecuteUnlinkActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_unlink_spinner);
  }

  @Override
  protected void onStart() {
    super.onStart();
    UserSession userSession = (UserSession) AuthHelper.getSession().getLinkedUserState().second;
    // With no linked session nothing is started and the spinner remains on screen.
    if (userSession != null) {
      DbxAccount account  = userSession.getCallback();
      // A new thread is created on every onStart, so each time the activity becomes visible
      // another unlink run begins.
      UnlinkThread thread = new UnlinkThread(this, "startUnlinkCurrentUser", userSession, account);
      thread.start();
    }
  }

  @Override
  public void onBackPressed() {
    // Prevent the user from backing out of the unlink process.
  }
}

/*
 * Runs the shared-account link flow and decides where to go once a session is ready. Callers build
 * it with createIntent, which stores the screen to open afterward under EXTRA_NEXT_INTENT.
 * onSessionReady hands the session to onAccountLinked, which calls launchNextAndFinish: with an
 * existing account the extra must be absent and the activity just finishes, otherwise the stored
 * intent is started first. The other overrides supply the base activity with onboarding fragments,
 * a log tag and an in-app web view.
 */
package com.dropbox.carousel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.util.Preconditions;
import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.android_util.auth.AuthSession;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;
import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.onboarding.ContinueAsFragment;
import com.dropbox.carousel.onboarding.CoreAppUpdateFragment;
import com.dropbox.carousel.onboarding.NoAccountsFragment;
import com.dropbox.carousel.onboarding.UnpairedDfbFragment;
import com.dropbox.carousel.webview.WebViewActivity;

public class LinkActivity extends SharedAuthBaseActivity {
  @Override
  protected AuthManager getAuthManager() {
    return AuthHelper.getSession();
  }

  @Override
  protected void onSessionReady(AuthSession session, boolean accountExists) {
    // The cast requires the session from AuthHelper's manager to be a UserSession.
    onAccountLinked((UserSession) session, accountExists);
  }

  /**
   * Protected, so a subclass can change what follows linking; this version ignores the session and
   * passes only the flag on.
   */
  protected void onAccountLinked(UserSession session, boolean accountExists) {
    launchNextAndFinish(accountExists);
  }

  public void launchNextAndFinish(boolean accountExists) {
    if (accountExists) {
      // When an account exists the caller must not have supplied a next intent; if the extra is
      // present the precondition throws.
      Preconditions.checkFalse(getIntent().hasExtra("EXTRA_NEXT_INTENT"));
    } else {
      Intent nextIntent = getIntent().getParcelableExtra("EXTRA_NEXT_INTENT");
      // Without a next intent this throws with a message pointing callers to the launch intent
      // helper.
      Preconditions.checkNotNull(nextIntent, "Link must be followed by an activity.  " +
        "Use getLaunchIntent!!");
      startActivity(nextIntent);
    }
    // finish runs in both branches, after any next activity has been started.
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The main activity is closed as soon as this screen is created, before linking completes.
    MainActivity.finishMainActivity();
  }

  @Override
  protected Fragment createNoAccountsFragment() {
    // Uses the progress variant of the no-accounts screen.
    return NoAccountsFragment.showProgress();
  }

  @Override
  protected Fragment createContinueAsFragment(SharedAccount user) {
    return ContinueAsFragment.newInstance(user);
  }

  @Override
  protected Fragment createUnpairedDfbFragment(SharedAccount shared) {
    return UnpairedDfbFragment.newInstance(shared);
  }

  @Override
  protected Fragment createCoreAppNeedsUpdateFragment() {
    return CoreAppUpdateFragment.newInstance();
  }

  @Override
  public String getLogTag() {
    return getResources().getString(R.string.carousel_dropbox);
  }

  @Override
  protected void openUrl(int resId, String title) {
    startActivity(WebViewActivity.createIntentWithString(this, title, resId));
  }

  public static Intent createIntent(Context ctx, Intent nextIntent) {
    Intent i = new Intent(ctx, LinkActivity.class);
    // Pass any result on to the activity that started this one.
    i.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    // Stored as a Parcelable extra and read back in launchNextAndFinish.
    i.putExtra("EXTRA_NEXT_INTENT", nextIntent);
    return i;
  }
}

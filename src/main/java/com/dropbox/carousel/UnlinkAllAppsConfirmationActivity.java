/*
 * Confirmation screen for unlinking the current account: it hosts an UnlinkFragment showing the
 * account's email and, as its UnlinkListener, opens a help page for learn more or starts
 * ExecuteUnlinkActivity once the unlink is confirmed.
 */
package com.dropbox.carousel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.util.Preconditions;
import com.dropbox.android_util.auth.AccountUtils;
import com.dropbox.android_util.auth.ui.UnlinkFragment;
import com.dropbox.android_util.auth.ui.UnlinkListener;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.webview.WebViewActivity;
import com.dropbox.sync.android.AccountInfoHelper;

public class UnlinkAllAppsConfirmationActivity extends CarouselBaseUserActivity
    implements UnlinkListener {
  @Override
  public void onCreateWithUser(Bundle savedInstanceState) {
    super.onCreateWithUser(savedInstanceState);
    setContentView(R.layout.frag_container);
    FragmentManager fm = getSupportFragmentManager();
    // A fragment already in the container, as after recreation, is reused instead of adding a
    // second one.
    Fragment fragment = fm.findFragmentById(R.id.frag_container);

    // Throws if the session holds no account for this user, so the screen is not built once the
    // account is gone.
    Preconditions.checkTrue(AuthHelper.getSession().hasAccountFor(getAccount()),
        "account already unlinked");

    if (fragment == null) {
      fragment = UnlinkFragment.newInstance(
          AccountInfoHelper.getEmail(getAccount().getCallback().getAccountInfo()), null);
      fm.beginTransaction()
          .add(R.id.frag_container, fragment)
          .commit();
    }
  }

  @Override
  public void onLearnMore() {
    // The help page title is formatted with the app's label and the page comes from the
    // unlink-all-apps URL resource.
    startActivity(WebViewActivity.createIntentWithString(this,
        getString(R.string.help_title, AccountUtils.getAppLabel(this)),
        R.string.url_unlink_all_apps));
  }

  @Override
  public void onUnlinkConfirmed() {
    // Open a spinner that prevents the user from interrupting the unlink.
    startActivity(new Intent(this, ExecuteUnlinkActivity.class));
  }
}

/*
 * Decides whether to block admin sessions with a dialog that cannot be cancelled, and builds that
 * dialog. A remote variant value can override the lockout. The dialog's close button finishes the
 * hosting activity, and tapping its message opens a URL.
 */
package com.dropbox.carousel.debug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

public class LockoutDialogFragment extends BaseDialogFragment {

    public static void showLockoutIfNeeded(FragmentActivity activity, UserSession session) {
        String lockoutOverride = null;
        try {
            // The variant is compared exactly with the override string below; any other value,
            // including null, leaves the lockout on.
            lockoutOverride = session.getGandalf().getVariant("mobile-carousel-admin-lockout-override");
        } catch (AuthException e) {
            // leave the override unset
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        // If AuthException is caught, the override stays null and admins are locked out. A DbxException failure is
        // rethrown unchecked.
        boolean lockoutOverridden = "do-not-lock-out".equals(lockoutOverride);
        // Only admin sessions are locked out; other sessions never see the dialog.
        boolean useLockout = session.isAdmin() && !lockoutOverridden;
        if (useLockout) {
            LockoutDialogFragment frag = new LockoutDialogFragment();
            frag.showTagged(activity.getSupportFragmentManager());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        // The fragment and the dialog are both non-cancellable, so back presses and outside taps
        // cannot dismiss it. The close button is the only way out.
        setCancelable(false);

        // The message string is parsed as HTML, so its markup shows as styled text.
        Spanned spanned = Html.fromHtml(getString(R.string.debug_lockout_dialog_message));
        AlertDialog d = new AlertDialog.Builder(activity)
                .setTitle(R.string.debug_dialog_title)
                .setMessage(spanned)
                .setCancelable(false)
                .setPositiveButton(R.string.debug_lockout_dialog_close_button,
                        new FinishClickListener(this))
                .create();
        // The show listener needs the created dialog to find the message view, so it is attached
        // after create.
        d.setOnShowListener(new DialogShowListener(this, d));
        return d;
    }
}

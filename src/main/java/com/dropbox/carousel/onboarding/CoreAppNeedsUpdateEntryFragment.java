/*
 * Fills the update message with the core app's name, looked up through the activity, and sends
 * clicks on the update button to an UpdateClickListener. It needs no arguments beyond the base
 * play fraction.
 */
package com.dropbox.carousel.onboarding;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dropbox.android_util.auth.AppPackageFinder;
import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;
import com.dropbox.carousel.R;

/**
 * Fragment for case where auth is initiated by a host app that is too old to be embedded.
 */
public class CoreAppNeedsUpdateEntryFragment extends AuthEntryFragment {

    public static Fragment newInstance() {
        Bundle args = AuthEntryFragment.createArguments();
        Fragment result = new CoreAppNeedsUpdateEntryFragment();
        result.setArguments(args);
        return result;

    }

    @Override
    protected void bindContent(View content, SharedAuthBaseActivity authActivity) {
        // getActivity() is available here because bindContent runs from onCreateView while the
        // fragment is attached.
        String text = getString(R.string.core_app_needs_update,
                AppPackageFinder.getCoreAppName(getActivity()));

        ((TextView)content.findViewById(R.id.core_app_update_text)).setText(text);

        content.findViewById(R.id.update_core_app).setOnClickListener(
                new UpdateClickListener(this, authActivity));
    }

    @Override
    protected int getWrapperId() {
        return R.id.core_app_wrapper;
    }
}

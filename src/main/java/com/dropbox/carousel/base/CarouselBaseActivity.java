/*
 * Base activity that reports the current user's account as its sync context and exposes its
 * window's root view.
 */
package com.dropbox.carousel.base;

import android.view.ViewGroup;

import com.dropbox.android_util.activity.base.BaseActivity;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.sync.android.DbxAccount;

public class CarouselBaseActivity extends BaseActivity {
    private static final String TAG = CarouselBaseActivity.class.toString();

    @Override
    public DbxAccount getSyncContext() {
        return AuthHelper.getCurrentUserAccount();
    }

    /**
     * Returns the root view of this activity's window.
     */
    public ViewGroup getContentRoot() {
        // The decor view's root is cast to ViewGroup for callers that add views to it.
        return (ViewGroup) getWindow().getDecorView().getRootView();
    }
}

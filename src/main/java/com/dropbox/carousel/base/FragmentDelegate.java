/*
 * Gates fragment lifecycle hooks on a user session. Each step asks the host
 * CarouselBaseUserActivity for its account and calls the matching FragmentCallbacks hook only if
 * one exists. The created and viewCreated flags record which setup hooks ran, so the destroy hooks
 * fire only to pair with them. Start and resume only assert that a session exists.
 */
package com.dropbox.carousel.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.Preconditions;

import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxAccount;

public class FragmentDelegate {
    private final FragmentCallbacks callbacks;
    /**
     * Set when onPreCreate ran and never reset, so onDestroy calls onFragmentDestroy only for a
     * fragment that was created with a session.
     */
    private boolean created = false;
    /**
     * Reset in onDestroyView, so a fragment whose view is rebuilt pairs each createView with one
     * onDestroyFragmentView.
     */
    private boolean viewCreated = false;

    public FragmentDelegate(FragmentCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (getAccount() != null) {
            // only call preCreate if we're a live account
            created = true;
            callbacks.onPreCreate(savedInstanceState);
        }
    }

    public View createView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
        View view = null;

        if (getAccount() != null) {
            viewCreated = true;
            view = callbacks.createView(inflater, container, savedInstanceState);
        }

        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        if (getAccount() != null) {
            callbacks.onPostCreate(savedInstanceState);
        }
    }

    public void onDestroyView() {
        // The session must still exist when a view made with one is destroyed; the flag is cleared
        // before the hook runs.
        if (viewCreated) {
            Preconditions.checkNotNull(getAccount());
            viewCreated = false;
            callbacks.onDestroyFragmentView();
        }
    }

    public void onDestroy() {
        if (created) {
            Preconditions.checkNotNull(getAccount());
            callbacks.onFragmentDestroy();
        }
    }

    public void onStart() {
        Preconditions.checkNotNull(getAccount());
    }

    public void onResume() {
        Preconditions.checkNotNull(getAccount());
    }

    public UserSession getAccount() {
        CarouselBaseUserActivity activity = callbacks.getHostActivity();
        // A detached fragment has no host activity and so no session, which turns every gated hook
        // off.
        return (activity == null) ? null : activity.getAccount();
    }

    protected DbxCollectionsManager getCollectionsManager() {
        UserSession account = getAccount();
        return (account == null) ? null : account.getCollectionsManager();
    }

    /**
     * @return the host activity's sync account, or the current user's account when there is no host activity
     */
    public DbxAccount getSession() {
        // When there is a host, its sync context is returned even if null; the current user's
        // account is used only without a host.
        return callbacks.getHostActivity() != null ?
                callbacks.getHostActivity().getSyncContext() : AuthHelper.getCurrentUserAccount();
    }
}

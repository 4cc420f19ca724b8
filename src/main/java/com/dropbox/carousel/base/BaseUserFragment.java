/*
 * Base for fragments that need a signed-in user. Each framework lifecycle callback calls super and
 * the shared FragmentDelegate, which invokes the FragmentCallbacks hooks only when the host
 * CarouselBaseUserActivity has a session. The creation, view, activity-created and destroy methods
 * are final, so subclasses override onPreCreate, createView, onPostCreate, onDestroyFragmentView
 * and onFragmentDestroy instead. The session and collections manager come through the delegate and
 * are null when there is no host activity.
 */
package com.dropbox.carousel.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.android_util.activity.base.DelegatingFragment;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxAccount;

public abstract class BaseUserFragment extends DelegatingFragment implements FragmentCallbacks {
    private final FragmentDelegate delegate;

    public BaseUserFragment() {
        super();
        delegate = new FragmentDelegate(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        // IGNORED
    }

    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // The result of super is discarded. The view comes from the delegate and is null when
        // there is no account; super runs the tasks queued for a created view, so it comes after.
        View view = delegate.createView(inflater, container, savedInstanceState);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // IGNORED
    }

    @Override
    public void onStart() {
        super.onStart();
        // Not final; an override must call super so the delegate still asserts that a session
        // exists.
        delegate.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        delegate.onDestroyView();
    }

    @Override
    public void onDestroyFragmentView() {
        // IGNORED
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public void onFragmentDestroy() {

    }

    @Override
    public CarouselBaseUserActivity getHostActivity() {
        // The cast throws ClassCastException under any other activity type; before attach, null
        // passes through.
        return (CarouselBaseUserActivity)getActivity();
    }

    @Override
    public DbxAccount getSyncContext() {
        // With no host activity, this falls back to the current user's account; see
        // FragmentDelegate.getSession.
        return delegate.getSession();
    }

    public UserSession getAccount() {
        return delegate.getAccount();
    }

    public DbxCollectionsManager getCollectionsManager() {
        // Returns null when there is no host activity or the host has no session.
        return delegate.getCollectionsManager();
    }
}

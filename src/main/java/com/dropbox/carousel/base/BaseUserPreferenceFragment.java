/*
 * Preference-screen base that routes create, view, activity-created and destroy steps through the
 * same FragmentDelegate as the other user fragments, so its hooks run only with a session. It also
 * forwards create, start, resume, pause, stop, destroy and state saving to a LifecycleHelper
 * tracker. In each step that both share, super runs first, then the delegate, then the tracker.
 */
package com.dropbox.carousel.base;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dalnoria.db1150200.lifecycle.LifecycleHelper;

import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxAccount;

public abstract class BaseUserPreferenceFragment extends PreferenceFragment implements FragmentCallbacks {
    private final FragmentDelegate delegate;
    /**
     * Built in the constructor and protected so subclasses can reach it; it receives its callbacks
     * whether or not a session exists.
     */
    protected LifecycleHelper tracker;

    public BaseUserPreferenceFragment() {
        super();
        delegate = new FragmentDelegate(this);
        tracker = new LifecycleHelper();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
        tracker.onCreate(savedInstanceState);
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        // IGNORED
    }

    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // super.onCreateView is not called, so the view comes only from the subclass createView,
        // and it is null without an account.
        return delegate.createView(inflater, container, savedInstanceState);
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
        delegate.onStart();
        tracker.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
        tracker.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and stop go only to the tracker, because the delegate has no step for them.
        tracker.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        tracker.onStop();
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
        tracker.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        tracker.onSaveInstanceState(bundle);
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

    public DbxAccount getSession() {
        // Falls back to the current user's account when there is no host activity.
        return delegate.getSession();
    }

    protected DbxCollectionsManager getCollectionsManager() {
        return delegate.getCollectionsManager();
    }
}

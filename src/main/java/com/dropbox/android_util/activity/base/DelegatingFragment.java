package com.dropbox.android_util.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dalnoria.db1150200.lifecycle.LifecycleHelper;
import dalnoria.db1150200.lifecycle.LifecycleListener;
import dalnoria.db1150200.lifecycle.ListenerRegistry;

import com.dropbox.sync.android.DbxAccount;

/**
 * A fragment that forwards its lifecycle events to a
 * {@code FragmentLifecycleDelegate}, which also dispatches activity results.
 * 
 * This class overrides {@code onActivityResult()} in order to simplify
 * it. To handle an {@code Activity} result, subclasses should
 * override {@code handleActivityResult()} just as in {@code Activity}.
 * 
 */
public abstract class DelegatingFragment extends Fragment implements ListenerRegistry, LoggingContext {

    /**
     * The fragment serves as both the logged fragment and the logging context, so it receives its
     * own activity results through handleActivityResult().
     */
    protected FragmentLifecycleDelegate lifecycleDelegate = new FragmentLifecycleDelegate(this, this);
    protected LifecycleHelper callbacks = new LifecycleHelper();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleDelegate.dispatchAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        lifecycleDelegate.dispatchDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleDelegate.dispatchCreate();
        // savedInstanceState is null on first creation; listeners must accept that.
        callbacks.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Queued runWhenViewCreated() tasks run only once this line's dispatch is reached. A
        // subclass that overrides onCreateView() without calling super leaves them queued.
        View result = super.onCreateView(inflater, container, savedInstanceState);
        lifecycleDelegate.dispatchCreateView();
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lifecycleDelegate.dispatchActivityCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleDelegate.dispatchStart();
        callbacks.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tasks queued by runWhenResumed() run before the registered listeners see onResume.
        lifecycleDelegate.dispatchResume();
        callbacks.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleDelegate.dispatchPause();
        callbacks.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleDelegate.dispatchStop();
        callbacks.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleDelegate.dispatchDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleDelegate.dispatchDestroy();
        callbacks.onDestroy();
    }

    @Override
    public String getInstanceId() {
        // Stable for this object's lifetime, but two live instances may share a value, so it
        // labels log lines rather than keying anything.
        return String.valueOf(System.identityHashCode(this));
    }

    @Override
    public DbxAccount getSyncContext() {
        // No sync context is associated with this object by default.
        return null;
    }

    /**
     * Final so that every result passes through the delegate; subclasses override
     * handleActivityResult() instead.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        lifecycleDelegate.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // no-op default implementation, override as necessary
    }

    /**
     * Do something as soon as the fragment's view has been created.
     * It runs immediately if the view already exists, otherwise it is
     * queued until {@code onCreateView()} is called.
     * 
     * @param runnable The task to run as soon as the view is created.
     * @return Whether the {@code runnable} was executed immediately.
     */
    public boolean runWhenViewCreated(Runnable runnable) {
        return lifecycleDelegate.runWhenViewCreated(runnable);
    }

    /**
     * Do something as soon as the fragment is resumed.
     * It runs immediately if the fragment is resumed, otherwise it is
     * queued until {@code onResume()} is called.
     * 
     * @param runnable The task to run as soon as the fragment is resumed.
     * @return Whether the {@code runnable} was executed immediately.
     */
    public boolean runWhenResumed(Runnable runnable) {
        return lifecycleDelegate.runWhenResumed(runnable);
    }

    @Override
    public void addListener(String id, LifecycleListener listener) {
        callbacks.addListener(id, listener);
    }

    @Override
    public void removeListener(String id) {
        callbacks.removeListener(id);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Listener state is written after the framework's own state into the same bundle.
        callbacks.onSaveInstanceState(savedInstanceState);
    }
    
    public ActionBar getActionBar() {
        // Null when detached. Any host that is not an ActionBarActivity causes a
        // ClassCastException.
        return getActivity() == null ? null : ((ActionBarActivity) getActivity()).getSupportActionBar();
    }
}

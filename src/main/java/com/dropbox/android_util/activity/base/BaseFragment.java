/*
 * Base fragment that relays each Android lifecycle callback, after the framework's own super call,
 * to two per-instance collaborators. The FragmentLifecycleHelper hears every step from attach
 * through detach, plus activity results. The LifecycleHelper hears only create, start, resume,
 * pause, stop, destroy and state saves. Activity results reach the helper through a final method,
 * and runWhenReady hands runnables straight to the helper.
 */
package com.dropbox.android_util.activity.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dalnoria.db1150200.lifecycle.LifecycleHelper;

/**
 * Forwards lifecycle events to a lifecycle helper and a lifecycle logger.
 * If you implement the corresponding lifecycle methods
 * in your derived classes, be sure to call super()
 */
public abstract class BaseFragment extends Fragment implements ActivityResultListener {

    /**
     * The fragment passes itself for both constructor arguments; the class also implements
     * ActivityResultListener.
     */
    private FragmentLifecycleHelper lifecycleHelper = new FragmentLifecycleHelper(this, this);

    private LifecycleHelper lifecycleLogger = new LifecycleHelper();

    @Override
    public void onAttach(Activity activity) {
        // In each callback that has one, super runs before the helper and logger are told, so both
        // see the framework step already completed.
        super.onAttach(activity);
        lifecycleHelper.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        lifecycleHelper.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleHelper.onCreate();
        lifecycleLogger.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's default implementation returns null, so this returns null unless a subclass
        // supplies a view; the helper is notified either way.
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        lifecycleHelper.onCreateView();
        return ret;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lifecycleHelper.onActivityCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleHelper.onStart();
        lifecycleLogger.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
        lifecycleLogger.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
        lifecycleLogger.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleHelper.onStop();
        lifecycleLogger.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleHelper.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
        lifecycleLogger.onDestroy();
    }

    /**
     * Declared final and never calls super, so subclasses cannot intercept results here; the
     * request code, result code and Intent go to the helper unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        lifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback method for when an activity started for a result returns one
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The returned boolean is whatever the helper reports for this runnable; its meaning is set by
     * the helper.
     */
    public boolean runWhenReady(Runnable runnable) {
        return lifecycleHelper.runWhenReady(runnable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the logger receives the outgoing Bundle; the helper is not told about state saves.
        super.onSaveInstanceState(outState);
        lifecycleLogger.onSaveInstanceState(outState);
    }
}

/*
 * Mirrors BaseActivity for dialog fragments. Each lifecycle callback goes, after the platform's,
 * to a FragmentLifecycleDelegate, and create through destroy also go to a LifecycleHelper of named
 * listeners. It logs show, cancel and dismiss as DialogFragmentEvents, installs a key filter on
 * its dialog at every start, and tags dialogs by class name. Results go to the fragment delegate,
 * built with this as its listener, so subclasses handle them in handleActivityResult.
 */
package com.dropbox.android_util.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dalnoria.db1150200.lifecycle.LifecycleHelper;
import dalnoria.db1150200.lifecycle.LifecycleListener;
import dalnoria.db1150200.lifecycle.ListenerRegistry;
import app.metrics.DialogFragmentEvent;
import com.dropbox.sync.android.DbxAccount;

public abstract class BaseDialogFragment extends DialogFragment implements ListenerRegistry, LoggingContext {

    private final FragmentLifecycleDelegate fragmentDelegate;
    private final LifecycleHelper lifecycleDelegate;

    /**
     * Both delegates are built here, so they exist before onAttach; the public no-argument
     * constructor also lets the framework recreate the fragment.
     */
    public BaseDialogFragment() {
        fragmentDelegate = new FragmentLifecycleDelegate(this, this);
        lifecycleDelegate = new LifecycleHelper();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentDelegate.dispatchAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentDelegate.dispatchDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentDelegate.dispatchCreate();
        lifecycleDelegate.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        fragmentDelegate.dispatchCreateView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentDelegate.dispatchActivityCreated();
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is not shown as a dialog, and then no key filter is
        // set; otherwise a new filter replaces the old one on each start.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogKeyListener(this));
        }

        fragmentDelegate.dispatchStart();
        lifecycleDelegate.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentDelegate.dispatchResume();
        lifecycleDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentDelegate.dispatchPause();
        lifecycleDelegate.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        fragmentDelegate.dispatchStop();
        lifecycleDelegate.onStop();
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss message before super tears down the view
        // keeps that teardown's dismissal from calling onDismiss, so a configuration change is not
        // logged as a dismiss.
        if (getDialog() != null) {
            if (getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
        }
        super.onDestroyView();
        fragmentDelegate.dispatchDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentDelegate.dispatchDestroy();
        lifecycleDelegate.onDestroy();
    }

    @Override
    public String getInstanceId() {
        // Same identity-hash id as BaseActivity; it ties the show, cancel and dismiss events of
        // one instance together.
        return String.valueOf(System.identityHashCode(this));
    }

    @Override
    public DbxAccount getSyncContext() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Not final here, unlike in BaseActivity, so an override that skips this call also skips
        // handleActivityResult.
        fragmentDelegate.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {}

    public boolean runWhenResumed(Runnable r) {
        return fragmentDelegate.runWhenResumed(r);
    }

    @Override
    public void addListener(String name, LifecycleListener listener) {
        lifecycleDelegate.addListener(name, listener);
    }

    @Override
    public void removeListener(String name) {
        lifecycleDelegate.removeListener(name);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleDelegate.onSaveInstanceState(outState);
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // This overload logs after super.show and the other logs before, because that one must
        // return super's result.
        super.show(manager, tag);
        logEvent("show");
    }

    @Override
    public final int show(FragmentTransaction transaction, String tag) {
        logEvent("show");
        return super.show(transaction, tag);
    }

    public final void showTagged(FragmentManager fm) {
        // Uses the class-based tag: a subclass named RenameDialog is shown as RenameDialog_TAG, so
        // every instance of one class shares a tag.
        show(fm, getDialogTag());
    }

    //
    // Event Logging
    //

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        logEvent("onCancel");
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        logEvent("onDismiss");
        super.onDismiss(dialog);
    }

    //
    // Helpers
    //

    public final String getDialogTag() {
        return getTagForClass(getClass());
    }

    public static String getTagForClass(Class cls) {
        return cls.getSimpleName() + "_TAG";
    }

    public void clearParentMinHeight(View container) {
        // Reset the minimum height of the view's parent and grandparent.
        if (container.getParent() instanceof View) {
            // Only the direct parent and grandparent are reset; deeper ancestors keep their
            // minimum height, and a parent that is not a View ends the walk.
            View parent = (View) container.getParent();
            parent.setMinimumHeight(0);
            if (parent.getParent() instanceof View) {
                ((View) parent.getParent()).setMinimumHeight(0);
            }
        }
    }

    private void logEvent(String eventType) {
        // Submitted with getSyncContext, which is null unless overridden, the same as the
        // activity's events.
        new DialogFragmentEvent()
            .withEventType(eventType)
            .withSimpleClassName(getClass().getSimpleName())
            .withInstanceId(getInstanceId())
            .submit(getSyncContext());
    }
}

/*
 * Forwards each lifecycle callback, after the platform's own, first to an ActivityDelegate and
 * then to a LifecycleHelper. The delegate logs events, keeps the started count and runs queued
 * work. The helper serves named lifecycle listeners. Activity results pass through the delegate to
 * handleActivityResult, and the pending result is saved with instance state. Subclasses override
 * handleActivityResult, and may override the instance id and sync context used for logged events.
 */
package com.dropbox.android_util.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import dalnoria.db1150200.lifecycle.LifecycleHelper;
import dalnoria.db1150200.lifecycle.LifecycleListener;
import dalnoria.db1150200.lifecycle.ListenerRegistry;
import com.dropbox.sync.android.DbxAccount;

public abstract class BaseActivity extends ActionBarActivity implements ListenerRegistry, LoggingContext {

    /**
     * Passes this as both the activity and the logging context; the context also serves as the
     * result listener, so results reach handleActivityResult below.
     */
    public ActivityDelegate activityDelegate = new ActivityDelegate(this, this);
    public LifecycleHelper lifecycleDelegate = new LifecycleHelper();

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also submits the onCreate event; a saved result code, with its data if any, is set back
        // on this activity.
        activityDelegate.restoreActivityResult(savedInstanceState);
        lifecycleDelegate.onCreate(savedInstanceState);
    }

    @Override

    protected void onStart() {
        super.onStart();
        activityDelegate.onStart();
        lifecycleDelegate.onStart();
    }

    @Override

    protected void onResume() {
        super.onResume();
        activityDelegate.onResume();
        lifecycleDelegate.onResume();
    }

    @Override

    protected void onPause() {
        super.onPause();
        activityDelegate.onPause();
        lifecycleDelegate.onPause();
    }

    @Override

    protected void onStop() {
        super.onStop();
        activityDelegate.onStop();
        lifecycleDelegate.onStop();
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
        activityDelegate.onDestroy();
        lifecycleDelegate.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        activityDelegate.onIntentStarted(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        activityDelegate.onIntentStarted(intent);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Final, so subclasses handle results in handleActivityResult; the delegate calls that
        // first, then super runs.
        activityDelegate.dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The action bar's home item closes this activity instead of passing the item on.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getInstanceId() {
        // Identity hash as a string; distinct live instances usually differ but are not guaranteed
        // to.
        return String.valueOf(System.identityHashCode(this));
    }

    @Override
    public DbxAccount getSyncContext() {
        // Null unless a subclass overrides it, so events are submitted without an account.
        return null;
    }

    public boolean runWhenResumed(Runnable r) {
        return activityDelegate.runWhenResumed(r);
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Throws RuntimeException if the result fields cannot be read, so saving state fails
        // instead of silently dropping the result.
        activityDelegate.saveActivityResult(outState);
        lifecycleDelegate.onSaveInstanceState(outState);
    }
}

/*
 * Runs the subclass's initialize step once per process and lets other threads block until it
 * finishes. onCreate sets the app context and calls initialize. markInitialized then sets the flag
 * under initLock and wakes any waiting threads.
 */
package com.dropbox.android_util.application;

import android.app.Application;

import dalnoria.db1150200.crashreport.VersionProvider;
import app.util.AppContext;
import app.util.Preconditions;

public abstract class BaseApplication extends Application {
    
    private static boolean created = false; // ensures the setup in onCreate() runs only once
    
    protected static final Object initLock = new Object();
    
    protected static boolean initialized = false;
    
    @Override
    public final void onCreate() {
        // A repeated onCreate call only calls super and skips the setup.
        synchronized (BaseApplication.class) {
            if (created) {
                super.onCreate();
                return;
            } else {
                created = true;
            }
        }

        super.onCreate();
        AppContext.setAppContext(getApplicationContext());
        
        initialize();
        markInitialized();
    }

    protected void markInitialized() {
        synchronized (initLock) {
            initialized = true;
            initLock.notifyAll();
        }
    }
    
    public static void awaitInitialization() {
        String threadname = Thread.currentThread().getName();
        // The main thread runs onCreate, so it only checks the flag; waiting there would never
        // end.
        if ("main".equals(threadname)) {
            Preconditions.checkTrue(initialized);
        } else {
            synchronized (initLock) {
                // The loop rechecks the flag after each wakeup, and interrupts are ignored, so the
                // wait continues until initialization is marked.
                while (!initialized) {
                    try {
                        initLock.wait();
                    } catch (InterruptedException e) {
                        // just keep trying
                    }
                }
            }
        }
    }
    
    protected abstract void initialize();
    protected abstract VersionProvider createComponent();
    protected abstract String getAppId();
}

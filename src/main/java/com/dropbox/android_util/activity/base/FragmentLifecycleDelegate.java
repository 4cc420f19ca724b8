/*
 * Turns each fragment lifecycle callback into a submitted FragmentEvent and runs deferred tasks.
 * The owning fragment calls the dispatch methods from its own callbacks. runWhenViewCreated and
 * runWhenResumed either run a task at once or queue it. dispatchCreateView or dispatchResume then
 * drains the matching queue in insertion order.
 */
package com.dropbox.android_util.activity.base;

import android.support.v4.app.Fragment;

import app.metrics.FragmentEvent;
import com.dropbox.sync.android.SyncAssert;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Logs the lifecycle events of a {@code Fragment} and runs tasks that wait
 * for its view to be created or for it to be resumed.
 */
public class FragmentLifecycleDelegate extends ActivityResultDelegate {

    private final Fragment fragment;
    private final LoggingContext context;
    
    private final Queue pendingViewRunnables = new LinkedList();
    private final Queue pendingResumeRunnables = new LinkedList();
    private boolean viewCreated = false;

    /**
     * The context is passed to the superclass and is also kept here for the ids used in logging.
     */
    FragmentLifecycleDelegate(Fragment fragment, LoggingContext contextImpl) {
        super(contextImpl);
        this.fragment = fragment;
        this.context = contextImpl;
    }

    void dispatchAttach() {
        logLifecycleEvent("onAttach");
    }
    void dispatchDetach() {
        logLifecycleEvent("onDetach");
    }
    void dispatchCreate() {
        logLifecycleEvent("onCreate");
    }
    void dispatchCreateView() {
        logLifecycleEvent("onCreateView");
        // The flag is set before draining, so a task that queues another view task sees it and
        // runs that task at once.
        viewCreated = true;
        while (!pendingViewRunnables.isEmpty()) {
            ((Runnable) pendingViewRunnables.remove()).run();
        }
    }
    void dispatchActivityCreated() {
        logLifecycleEvent("onActivityCreated");
    }
    void dispatchStart() {
        logLifecycleEvent("onStart");
    }
    void dispatchResume() {
        logLifecycleEvent("onResume");
        while (!pendingResumeRunnables.isEmpty()) {
            ((Runnable) pendingResumeRunnables.remove()).run();
        }
    }
    void dispatchPause() {
        logLifecycleEvent("onPause");
    }
    void dispatchStop() {
        logLifecycleEvent("onStop");
    }
    void dispatchDestroyView() {
        logLifecycleEvent("onDestroyView");
    }
    void dispatchDestroy() {
        logLifecycleEvent("onDestroy");
    }

    boolean runWhenViewCreated(Runnable runnable) {
        SyncAssert.assertMainThread();
        if (viewCreated) {
            runnable.run();
        } else {
            pendingViewRunnables.add(runnable);
        }
        // True means the task has already run; false means it waits in the queue.
        return viewCreated;
    }

    boolean runWhenResumed(Runnable runnable) {
        SyncAssert.assertMainThread();
        // Resumed state comes from the fragment itself, not from a flag kept here.
        boolean resumed = fragment.isResumed();
        if (resumed) {
            runnable.run();
        } else {
            pendingResumeRunnables.add(runnable);
        }
        return resumed;
    }

    private void logLifecycleEvent(String method) {
        // Log a lifecycle event of the fragment
        Class<?> myClass = fragment.getClass();
        // Each event records the callback name, the fragment's simple class name and the context's
        // instance id, and is submitted with the context's sync account, which may be null.
        new FragmentEvent()
            .withEventType(method)
            .withSimpleClassName(myClass.getSimpleName())
            .withInstanceId(context.getInstanceId())
            .submit(context.getSyncContext());
    }
}

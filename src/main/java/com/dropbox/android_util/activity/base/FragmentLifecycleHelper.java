package com.dropbox.android_util.activity.base;

import android.app.Fragment;
import android.content.Intent;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Follows a fragment's lifecycle for BaseFragment: work handed to runWhenReady runs at once while
 * the fragment is resumed and otherwise waits for its next resume (it is dropped when the fragment
 * is destroyed); activity results go to the result listener.
 */
class FragmentLifecycleHelper {
    private final Fragment fragment;
    private final ActivityResultListener resultListener;
    private final Queue<Runnable> pending = new LinkedList<Runnable>();
    private boolean resumed;

    FragmentLifecycleHelper(Fragment fragment, ActivityResultListener resultListener) {
        this.fragment = fragment;
        this.resultListener = resultListener;
    }

    void onAttach() {
    }

    void onDetach() {
    }

    void onCreate() {
    }

    void onCreateView() {
    }

    void onActivityCreated() {
    }

    void onStart() {
    }

    void onResume() {
        resumed = true;
        while (resumed && !pending.isEmpty()) {
            pending.remove().run();
        }
    }

    void onPause() {
        resumed = false;
    }

    void onStop() {
    }

    void onDestroyView() {
    }

    void onDestroy() {
        pending.clear();
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        resultListener.handleActivityResult(requestCode, resultCode, data);
    }

    /** True when the runnable ran at once, false when it waits for the next resume. */
    boolean runWhenReady(Runnable runnable) {
        if (resumed && fragment.getActivity() != null) {
            runnable.run();
            return true;
        }
        pending.add(runnable);
        return false;
    }
}

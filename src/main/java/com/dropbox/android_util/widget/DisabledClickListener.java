package com.dropbox.android_util.widget;

import android.view.View;

/**
 * Listens when a user clicks a SpinnerButton when it's disabled.
 */
public interface DisabledClickListener {
    /**
     * Called when a user clicks a disabled button. This is a click that the OnClickListener
     * set with {@link SpinnerButton#setOnClickListener(android.view.View.OnClickListener)}
     * won't receive.
     */
    void onDisabledClick(View button);
}

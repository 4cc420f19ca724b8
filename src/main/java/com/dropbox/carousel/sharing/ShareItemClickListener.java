/*
 * Handles a tap on a share grid cell. While the fragment is resumed, it records one use of the
 * tapped component and then passes that target's intents to the share listener, if one is set.
 */
package com.dropbox.carousel.sharing;

import android.view.View;
import android.widget.AdapterView;

import carousel.common.util.ShareTarget;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final OutOfBandShareFragment fragment;

    ShareItemClickListener(OutOfBandShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps while the fragment is not resumed are dropped entirely, including the count.
        if (fragment.isResumed()) {
            ShareTarget target = fragment.adapter.getTarget(position);
            // increment also writes the counts to storage before the listener is notified.
            fragment.frequencyTracker.increment(target.getComponentName());
            if (fragment.shareListener != null) {
                fragment.shareListener.onShareSelected(target.getIntents());
            }
        }
    }
}

/*
 * Click handler for the learn-more view on the unlink screen, which calls onLearnMore on the
 * fragment's UnlinkListener.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class UnlinkLearnMoreClickListener implements View.OnClickListener {

    final UnlinkFragment fragment;

    UnlinkLearnMoreClickListener(UnlinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listener.onLearnMore();
    }
}

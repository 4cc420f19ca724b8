/*
 * Click handler for the unlink button that reports confirmation to the UnlinkListener the fragment
 * took from its host in onAttach.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class UnlinkButtonClickListener implements View.OnClickListener {

    final UnlinkFragment fragment;

    UnlinkButtonClickListener(UnlinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listener.onUnlinkConfirmed();
    }

}

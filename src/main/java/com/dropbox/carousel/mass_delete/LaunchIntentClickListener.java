/*
 * Starts the given intent from the fragment on each tap, then submits a share-tap analytics event
 * tagged with the fragment's launch source.
 */
package com.dropbox.carousel.mass_delete;

import android.content.Intent;
import android.view.View;

import dalnoria.db1150200.analytics.MassDeleteTapShareEvent;

class LaunchIntentClickListener implements View.OnClickListener {
    final MassDeleteFragment fragment;
    final Intent intent;

    LaunchIntentClickListener(MassDeleteFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(intent);
        (new MassDeleteTapShareEvent()).withSource(fragment.launchSource)
                .submit(fragment.getSyncContext());
    }
}

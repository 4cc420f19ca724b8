/*
 * Hosts the settings screen. It submits a shown event each time onCreateWithUser runs, sets up the
 * action bar with up navigation and a title, and puts a SettingsFragment into the window's content
 * view on first create only.
 */
package com.dropbox.carousel.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import dalnoria.db1150200.analytics.SettingsShownEvent;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

public class SettingsActivity extends CarouselBaseUserActivity {
    public static Intent maybeLock(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        return intent;
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        // Submitted on every create, so a recreation after a configuration change counts as
        // another showing.
        new SettingsShownEvent().submit(getSyncContext());

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.settings_header);

        // replace runs only on first create, so a restored fragment is kept.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SettingsFragment.newInstance()).commit();
        }
    }
}

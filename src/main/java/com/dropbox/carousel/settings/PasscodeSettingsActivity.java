/*
 * Shows the passcode settings screen, with up navigation and a title on the action bar, by placing
 * a new PasscodeSettingsFragment into the window's content view.
 */
package com.dropbox.carousel.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

public class PasscodeSettingsActivity extends CarouselBaseUserActivity {
    public static Intent maybeLock(Context context) {
        Intent intent = new Intent(context, PasscodeSettingsActivity.class);
        return intent;
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.passcode_settings_title);

        // Uses the platform fragment manager rather than the support one, and performs the replace
        // every time this method runs, including on recreation.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, PasscodeSettingsFragment.newInstance()).commit();
    }
}

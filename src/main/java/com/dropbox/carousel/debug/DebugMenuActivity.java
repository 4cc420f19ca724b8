/*
 * Debug menu screen that hosts a DebugScrollFragment in a single fragment container, with up
 * navigation enabled and the orientation sensor turned off.
 */
package com.dropbox.carousel.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

public class DebugMenuActivity extends CarouselBaseUserActivity {

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, DebugMenuActivity.class);
        return intent;
    }

    @Override
    public void onCreateWithUser(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.frag_container);
        FragmentManager fm = getSupportFragmentManager();

        // The fragment is added only when none exists, because after recreation the fragment
        // manager restores the earlier one and adding again would stack a duplicate.
        if (fm.findFragmentById(R.id.frag_container) == null) {
            Fragment fragment = DebugScrollFragment.newInstance();
            fm.beginTransaction().add(R.id.frag_container, fragment).commit();
        }
    }

    @Override
    protected boolean usesOrientationSensor() {
        return false;
    }
}

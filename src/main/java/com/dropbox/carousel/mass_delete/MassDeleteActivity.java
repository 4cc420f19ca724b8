/*
 * Screen that hosts the mass-delete fragment, with Up enabled in the action bar. createIntent
 * stores the launch entry point as a serializable extra; onCreateWithUser reads it back and passes
 * it to the new fragment and to the launch event. Back and Up presses go to the fragment first and
 * fall through to default handling only when the fragment doesn't consume them. Every resume also
 * cancels the mass-delete notification.
 */
package com.dropbox.carousel.mass_delete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import dalnoria.db1150200.analytics.EntryPoint;
import dalnoria.db1150200.analytics.MassDeleteLaunchEvent;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

public class MassDeleteActivity extends CarouselBaseUserActivity {

    private MassDeleteFragment massDeleteFragment;

    public static Intent createIntent(Context context, EntryPoint launchsource) {
        Intent intent = new Intent(context, MassDeleteActivity.class);
        // The extra key must match the one read back in onCreateWithUser.
        intent.putExtra("EXTRA_LAUNCH_SOURCE", launchsource);
        return intent;
    }

    @Override
    public void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        setContentView(R.layout.frag_container);

        getSupportActionBar().setTitle(R.string.mass_delete_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        EntryPoint launchSource = (EntryPoint)getIntent().getSerializableExtra("EXTRA_LAUNCH_SOURCE");

        // On recreation the fragment manager restores the fragment and the launch event is not
        // logged again. massDeleteFragment is then looked up by its tag so back and Up still
        // reach the fragment.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            massDeleteFragment = MassDeleteFragment.newInstance(launchSource);
            transaction.add(R.id.frag_container, massDeleteFragment, "MASS_DELETE_FRAG_TAG");
            transaction.commit();

            // log mass delete launch event
            (new MassDeleteLaunchEvent()).setSource(launchSource).submit(getSyncContext());
        } else {
            massDeleteFragment = (MassDeleteFragment) getSupportFragmentManager().findFragmentByTag("MASS_DELETE_FRAG_TAG");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // clear notifications unconditionally
        getAccount().getNotificationManager().cancelMassDeleteNotification();
    }

    @Override
    public void onBackPressed() {
        // With no fragment, or when the fragment returns false, the default back handling runs.
        if (massDeleteFragment == null || !massDeleteFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up is treated like back when the fragment consumes it; otherwise the superclass
            // handles the home item as usual.
            if (massDeleteFragment != null && massDeleteFragment.handleBackPressed()) {
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

}

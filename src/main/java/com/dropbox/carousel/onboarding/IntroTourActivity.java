/*
 * Shows the intro tour screen by placing an IntroTourFragment in the frag_container layout, and
 * logs tour analytics events. Start and view events are logged once per fresh creation. A back
 * event is logged on each back press, and a pause event when the activity pauses without
 * finishing. Both of these pass a null sync context when there is no user session.
 */
package com.dropbox.carousel.onboarding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import dalnoria.shared.analytics.TourBackEvent;
import dalnoria.shared.analytics.TourPauseEvent;
import dalnoria.shared.analytics.TourStartEvent;
import dalnoria.shared.analytics.TourViewEvent;
import com.dropbox.carousel.auth.UserSession;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.DbxAccount;

public class IntroTourActivity extends CarouselBaseUserActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, IntroTourActivity.class);
    }

    @Override
    public final void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);
        setContentView(R.layout.frag_container);

        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager restores the existing fragment, so a new one is
        // added only when the container is empty; otherwise two tours would be stacked.
        if (fm.findFragmentById(R.id.frag_container) == null) {
            Fragment newFrag = IntroTourFragment.newInstance();
            fm.beginTransaction()
                    .add(R.id.frag_container, newFrag)
                    .commit();
        }

        // A null bundle means a fresh start, so restores after rotation do not log start and view
        // again.
        if (savedInstanceState == null) {
            new TourStartEvent(getSyncContext()).log();
            new TourViewEvent(getSyncContext()).log();
        }
    }

    @Override
    public void onBackPressed() {
        // Only logs the event; the inherited back handling is never invoked.
        UserSession session = getAccount();
        DbxAccount context =  session == null ? null : getSyncContext();
        new TourBackEvent(context).log();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the tour for good is not counted as a pause.
        if (!isFinishing()) {
            UserSession session = getAccount();
            DbxAccount context = session == null ? null : getSyncContext();
            new TourPauseEvent(context).log();
        }
    }

    @Override
    public final void onStartWithUser() {
        super.onStartWithUser();
    }

    @Override
    public final void onStopWithUser() {
        super.onStopWithUser();
    }
}

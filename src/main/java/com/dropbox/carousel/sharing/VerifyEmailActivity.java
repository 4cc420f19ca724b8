/*
 * Hosts VerifyEmailFragment under an action-bar title passed as a string resource id extra.
 * createIntent builds the launch intent. onCreateWithUser requires the extra and adds the fragment
 * only on first creation; restored instances are left to the fragment manager.
 */
package com.dropbox.carousel.sharing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

import app.util.Preconditions;

public class VerifyEmailActivity extends CarouselBaseUserActivity {

    public static Intent createIntent(Context context, int titleResid) {
        Intent intent = new Intent(context, VerifyEmailActivity.class);
        intent.putExtra("EXTRA_TITLE_RESID", titleResid);

        return intent;
    }

    @Override
    public void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);
        setContentView(R.layout.frag_container);

        // Fails fast if the extra is missing, so the -1 default below is only a required argument
        // and is never used as a title.
        Preconditions.checkTrue(getIntent().hasExtra("EXTRA_TITLE_RESID"));
        getSupportActionBar().setTitle(getIntent().getIntExtra("EXTRA_TITLE_RESID", -1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager re-adds the tagged fragment itself; adding it again
        // here would duplicate it.
        if (savedInstanceState == null) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(R.id.frag_container, VerifyEmailFragment.newInstance(), "VERIFY_EMAIL_FRAG_TAG");
            trans.commit();
        }
    }
}

/*
 * Hosts OverQuotaFragment in a single container. Static factories build intents that each carry
 * one UpgradeReason. onCreateWithUser reads that reason and adds the fragment on first creation,
 * and purchase results that reach the activity are passed on to that fragment.
 */
package com.dropbox.carousel.payments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

public class PaymentsActivity extends CarouselBaseUserActivity {

    private static final String EXTRA_UPGRADE_REASON = "EXTRA_UPGRADE_REASON";

    /**
     * Set only when this activity instance adds the fragment itself. handleActivityResult forwards
     * results only while this field is non-null.
     */
    private Fragment contentFragment;

    /**
     * Intent for the over-quota case. The other factories differ only in the reason they store
     * under EXTRA_UPGRADE_REASON.
     */
    public static Intent maybeLock(final Context context) {
        Intent intent = new Intent(context, PaymentsActivity.class);
        intent.putExtra(EXTRA_UPGRADE_REASON, UpgradeReason.OVER_QUOTA);
        return intent;
    }

    public static Intent createBlockedShareIntent(final Context context) {
        Intent intent = new Intent(context, PaymentsActivity.class);
        intent.putExtra(EXTRA_UPGRADE_REASON, UpgradeReason.BLOCKED_SHARE);
        return intent;
    }

    public static Intent createBlockedKeepIntent(final Context context) {
        Intent intent = new Intent(context, PaymentsActivity.class);
        intent.putExtra(EXTRA_UPGRADE_REASON, UpgradeReason.BLOCKED_KEEP);
        return intent;
    }

    public static Intent createUpgradeAccountIntent(final Context context) {
        Intent intent = new Intent(context, PaymentsActivity.class);
        intent.putExtra(EXTRA_UPGRADE_REASON, UpgradeReason.UPGRADE_ACCOUNT);
        return intent;
    }

    @Override
    public void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.frag_container);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // An empty container means a first launch. After recreation the fragment manager restores
        // the old fragment, so adding another here would stack a second copy.
        if (fragmentManager.findFragmentById(R.id.frag_container) == null) {
            // Every launch must come from one of the factories above, because the fragment needs
            // the reason to pick its texts.
            Preconditions.checkTrue(getIntent().hasExtra(EXTRA_UPGRADE_REASON));
            contentFragment = OverQuotaFragment.newInstance((UpgradeReason)getIntent().getSerializableExtra(EXTRA_UPGRADE_REASON));
            fragmentManager.beginTransaction().add(R.id.frag_container, contentFragment).commit();
        }

    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only purchase results (request code 1) are forwarded to the fragment.
        if (requestCode == 1 && contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

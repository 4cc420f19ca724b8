/*
 * Runs the intro tour as a ViewPager of TourPage fragments with a snapping circle indicator. On
 * first creation it logs a tour start and posts a SkipTimerRunnable to run 2.5 seconds later. On
 * recreation it hides the splash instead. Destroying the activity empties the handler.
 */
package com.dropbox.carousel.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import dalnoria.shared.analytics.TourSkipEvent;
import dalnoria.shared.analytics.TourStartEvent;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.viewpagerindicator.CirclePageIndicator;

public class SimpleIntroTourActivity extends CarouselBaseUserActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, SimpleIntroTourActivity.class);
    }

    /**
     * Created with the activity on the main thread, so posted runnables run on the main looper.
     */
    private Handler handler = new Handler();

    private TourPage[] getPages() {
        // The charm page appears only when the variant is enabled, and then sits just before the
        // backup page, giving five pages instead of four.
        if (getAccount().getCharmManager().isVariantEnabled()) {
            return new TourPage[] { TourPage.GALLERY, TourPage.SEND, TourPage.PRIVATE,
                    TourPage.CHARM, TourPage.BACKUP };
        } else {
            return new TourPage[] { TourPage.GALLERY, TourPage.SEND, TourPage.PRIVATE,
                    TourPage.BACKUP };
        }
    }

    @Override
    public void onCreateWithUser(Bundle savedInstanceState) {
        setContentView(R.layout.pager_indicator_container);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new TourPagerAdapter(getSupportFragmentManager(), getPages()));

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        indicator.setSnap(true);

        if (savedInstanceState == null) {
            handler.postDelayed(new SkipTimerRunnable(this), 2500L);
            new TourStartEvent(getSyncContext()).log();
        } else {
            // Recreated: the splash is not shown again
            findViewById(R.id.splash).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroyWithUser() {
        // Drops the delayed SkipTimerRunnable so that it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyWithUser();
    }

    @Override
    public void onBackPressed() {
        // Only logs the skip; back does not leave the tour
        new TourSkipEvent(getSyncContext()).log();
    }
}

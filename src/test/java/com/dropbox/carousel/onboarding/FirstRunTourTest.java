package com.dropbox.carousel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxCollectionsManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/** A first sign-in shows the onboarding pages; the backup page's choice is kept. */
@RunWith(PhoneRunner.class)
public class FirstRunTourTest {
    @Test
    public void firstSignInShowsTheTourAndKeepsTheBackupChoice() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        // The sign-in screen's first page is this package's tour page.
        assertTrue(phone.view("login_button") != null);
        phone.openSignInForm();
        phone.type("email", "ann@example.com");
        phone.type("password", "secret");
        phone.allowStorage();
        phone.tap("sign_in_button");

        MainActivity main = (MainActivity) phone.screen();
        assertTrue(phone.texts().contains(main.getString(R.string.onboarding_uses_dropbox_title)));
        ViewPager pager = (ViewPager) phone.view("pager");
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        phone.settle();
        View backupPage = ((OnboardingPageFragment) pager.getAdapter()
                .instantiateItem(pager, 2)).getView();
        backupPage.findViewById(R.id.backup_photos_only).performClick();
        phone.settle();

        DbxCollectionsManager collections = main.getCollectionsManager();
        assertEquals("photos_only", collections.getClient().getParameterStore("camera_upload")
                .getParameterStr("automatic_backup"));
        assertTrue(OnboardingPrefs.hasSeenIntroTourV2(collections));
        assertNull(phone.view("pager"));
    }
}

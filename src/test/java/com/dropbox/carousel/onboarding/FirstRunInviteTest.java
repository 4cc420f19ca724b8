package com.dropbox.carousel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.R;
import com.dropbox.carousel.settings.SettingsPhone;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxRoomInvite;

import java.util.Collections;

import nativecore.Core;
import nativecore.Shares;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.Phone;
import start.PhoneRunner;

/** Installed from an invite: the first run's tour claims the pending invite for the new user. */
@RunWith(PhoneRunner.class)
public class FirstRunInviteTest {
    @Test
    public void pendingInviteIsClaimedWithTheTour() {
        Shares.Room room = Shares.createRoom(Core.account("sender"), "Trip", Collections.singletonList(
                new DbxRoomInvite("Ann", DbxContactVectorType.EMAIL, "ann@example.com")),
                Collections.singletonList(1L));
        String token = room.invites.keySet().iterator().next();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "{\"invite_token_key\":\"" + token + "\"}"));

        Phone phone = SettingsPhone.signedIn("ann@example.com");
        MainActivity main = (MainActivity) phone.screen();
        ViewPager pager = (ViewPager) phone.view("pager");
        pager.setCurrentItem(2);
        phone.settle();
        ((OnboardingPageFragment) pager.getAdapter().instantiateItem(pager, 2)).getView()
                .findViewById(R.id.backup_photos_only).performClick();
        phone.settle();

        assertNull(phone.view("pager"));
        assertEquals(main, phone.screen());
        assertEquals(2, room.memberUids.size());
        assertTrue(room.memberUids.contains(main.getSyncContext().getUserId()));
    }
}

package com.dropbox.carousel.mass_delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.settings.CameraUploadSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import nativecore.Core;
import start.Phone;
import start.PhoneRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The daily free-up-space alarm set at sign-in: when it goes off a day later with backed-up photos
 * still on the device, the user is told what deleting them frees; within the same day it tells
 * nothing more.
 */
@RunWith(PhoneRunner.class)
public class MassDeleteAlarmTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static int massDeleteNotifications(Context context) {
        String title = context.getString(R.string.mass_delete_notification_title);
        int count = 0;
        for (android.app.Notification notification : shadowOf((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (title.contentEquals(shadowOf(notification).getContentTitle())) {
                count++;
            }
        }
        return count;
    }

    /** The alarm goes off: its broadcast reaches the app. */
    private static void goOff(Phone phone, ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        phone.settle();
    }

    @Test
    public void theAlarmTellsOfTheSpaceToFreeOnceADay() throws Exception {
        Core.variants.put("mobile-carousel-is-admin", "enabled");
        File photo = folder.newFile("beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Phone.placeInCameraRoll(Collections.singletonList(photo));
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        CarouselBaseUserActivity screen = (CarouselBaseUserActivity) phone.screen();
        CameraUploadSettings.applyAutomaticBackup("photos_only", screen.getCollectionsManager(), screen);
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager)
                context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // A day after sign-in the alarm goes off.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        goOff(phone, alarm);
        assertEquals(1, massDeleteNotifications(context));

        // The user dismisses it; the alarm goes off again the same day.
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        goOff(phone, alarm);
        assertEquals(0, massDeleteNotifications(context));
    }
}

package com.dropbox.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.MediaStore;
import android.view.View;

import app.util.DisplayFormat;

import com.dropbox.carousel.events.TimelinePhone;
import com.dropbox.carousel.settings.SettingsActivity;
import com.dropbox.carousel.settings.SettingsFragment;
import com.dropbox.carousel.settings.SettingsPhone;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.cameraupload.CarouselKeepAliveService;

import java.io.File;
import java.util.List;

import nativecore.Core;
import nativecore.SettingsCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import start.Phone;
import start.PhoneRunner;

/**
 * The status line and the drawer's upload warnings follow the camera-upload state the core tells:
 * backup off (photos deleted outside the app no longer wait and, never uploaded, leave the
 * timeline; the open timeline's row follows a photo taken and a gallery's deletes, the phone's last
 * too, under either scanner), then on and
 * waiting for Wi-Fi, for a connection while offline, none on Wi-Fi, a low battery, then an account
 * over its quota; deleting photos brings the account under its quota, as Settings' space row shows.
 */
@RunWith(PhoneRunner.class)
public class UploadWarningsTest {
    @Test
    public void statusAndDrawerFollowBackupNetworkBatteryAndQuota() throws Exception {
        List<File> placed = Phone.placePhotos(3);
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(phone.texts().contains(app.getResources().getQuantityString(
                R.plurals.cu_state_automatic_backup_disabled, 3, 3)));
        // The user leaves the app, deletes a photo elsewhere and comes back: it no longer waits.
        phone.back();
        assertTrue(placed.get(0).delete());
        phone.launch();
        assertTrue(phone.texts().contains(app.getResources().getQuantityString(
                R.plurals.cu_state_automatic_backup_disabled, 2, 2)));
        // A gallery app deletes another while the timeline is open.
        deleteInGallery(placed.get(1));
        phone.settle();
        assertTrue(phone.texts().contains(app.getResources().getQuantityString(
                R.plurals.cu_state_automatic_backup_disabled, 1, 1)));
        assertEquals("the photo never uploaded left the timeline", 1, TimelinePhone.shown(phone).size());
        TimelinePhone.pastTheTour(phone);
        // Backup is on now; the phone is on mobile data and uploads go over Wi-Fi only.
        assertTrue(phone.texts().contains(app.getString(R.string.cu_state_saving_no_wifi)));
        View lowBattery = phone.view("nav_drawer_warning_battery_too_low_for_upload");
        View overQuota = phone.view("nav_drawer_warning_not_enough_space");
        assertEquals(View.GONE, lowBattery.getVisibility());

        // The phone loses its connection, then joins Wi-Fi; each change is broadcast as a phone does.
        View noConnection = phone.view("nav_drawer_warning_waiting_for_connection");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        phone.settle();
        assertEquals(View.VISIBLE, noConnection.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        phone.settle();
        assertEquals(View.GONE, noConnection.getVisibility());
        assertEquals(View.GONE, phone.view("nav_drawer_warning_waiting_for_wifi").getVisibility());

        // The keep-alive service the app started watches the battery; the battery runs low.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                started = shadowOf(app).getNextStartedService()) {
            if (started.getComponent() != null
                    && CarouselKeepAliveService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(CarouselKeepAliveService.class, started).create().startCommand(0, 1);
            }
        }
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 5)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        phone.settle();
        assertEquals(View.VISIBLE, lowBattery.getVisibility());
        assertEquals(View.GONE, overQuota.getVisibility());

        // The backed-up photo takes more than the account's quota.
        SettingsCalls.setQuota(Core.account(((MainActivity) phone.screen()).getSyncContext().getUserId()), 1);
        phone.settle();
        assertEquals(View.VISIBLE, overQuota.getVisibility());
        assertEquals(View.GONE, lowBattery.getVisibility());
        assertTrue(phone.texts().contains(app.getString(R.string.cu_state_over_quota)));
    }

    @Test
    public void underTheNewScannerTheOpenTimelineFollowsAPhotoDeletedInAGallery() throws Exception {
        Core.variants.put("mobile-carousel-new-scanner", "on");
        theOpenTimelineFollowsTheCameraRoll();
    }

    @Test
    public void theOpenTimelineFollowsAPhotoTakenAndTheLastDeletedInAGallery() throws Exception {
        theOpenTimelineFollowsTheCameraRoll();
    }

    /**
     * With the timeline open, a gallery app deletes a photo, one is taken (it shows on its day) and
     * the gallery deletes the others, the last on the phone: the waiting count follows each.
     */
    private static void theOpenTimelineFollowsTheCameraRoll() throws Exception {
        List<File> placed = Phone.placePhotos(2);
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(phone.texts().contains(app.getResources().getQuantityString(
                R.plurals.cu_state_automatic_backup_disabled, 2, 2)));
        deleteInGallery(placed.get(0));
        phone.settle();
        assertTrue(phone.texts().contains(app.getResources().getQuantityString(
                R.plurals.cu_state_automatic_backup_disabled, 1, 1)));
        // A photo is taken (on 1 June 2024), then the gallery deletes both, the last on the phone.
        File taken = Phone.placePhotos(1, TimelinePhone.TAKEN).get(0);
        phone.settle();
        assertTrue(phone.texts().contains(app.getResources().getQuantityString(
                R.plurals.cu_state_automatic_backup_disabled, 2, 2)));
        assertTrue(phone.texts().toString(), phone.texts().get(0).contains("2024"));
        deleteInGallery(placed.get(1));
        deleteInGallery(taken);
        phone.settle();
        assertEquals(app.getString(R.string.events_empty), phone.texts().get(0));
        assertFalse(phone.texts().contains(app.getResources().getQuantityString(
                R.plurals.cu_state_automatic_backup_disabled, 1, 1)));
    }

    /** A gallery app deletes the photo through the device's media store, which tells the store's observers. */
    private static void deleteInGallery(File photo) {
        assertEquals(1, RuntimeEnvironment.getApplication().getContentResolver().delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " = ?",
                new String[] {photo.getPath()}));
    }

    @Test
    public void deletingPhotosClearsTheOutOfSpaceRow() throws Exception {
        Phone phone = TimelinePhone.signedIn(3);
        TimelinePhone.pastTheTour(phone);
        Application app = RuntimeEnvironment.getApplication();
        // The three backed-up photos take a byte more than the account's quota.
        long used = 0;
        for (File photo : TimelinePhone.cameraRoll()) {
            used += photo.length();
        }
        SettingsCalls.setQuota(Core.account(((MainActivity) phone.screen()).getSyncContext().getUserId()), used - 1);
        phone.settle();
        assertTrue(phone.texts().contains(app.getString(R.string.cu_state_over_quota)));

        phone.longPress(phone.views(PhotoView.class).get(0));
        phone.menu("event_grid_delete");
        phone.answer("Delete");
        assertFalse(phone.texts().contains(app.getString(R.string.cu_state_over_quota)));
        // Settings shows the space the two photos left use.
        long left = 0;
        for (File photo : TimelinePhone.cameraRoll()) {
            left += photo.length();
        }
        SettingsFragment settings = SettingsPhone.fragment(SettingsPhone.open(phone, SettingsActivity.maybeLock(app)));
        assertEquals(app.getString(R.string.settings_space_used_summary, 100 * left / (used - 1),
                DisplayFormat.formatSize(app.getResources(), used - 1, true)),
                SettingsPhone.preference(settings, R.string.settings_space_used_key).getSummary());
    }
}

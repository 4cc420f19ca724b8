package com.dropbox.carousel.events;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dropbox.carousel.albums.AlbumsPhone;
import com.dropbox.carousel.widget.PhotoView;

import start.Phone;

/** A phone whose camera roll holds photos, signed in: the timeline shows them. */
public final class TimelinePhone {
    /** 2024-06-01 12:00 UTC. */
    public static final long TAKEN = 1717243200000L;

    private TimelinePhone() {}

    /** Photos taken a minute apart from {@link #TAKEN} on. */
    public static Phone signedIn(int photos) throws Exception {
        long[] taken = new long[photos];
        for (int i = 0; i < photos; i++) {
            taken[i] = TAKEN + 60_000L * (i + 1);
        }
        return signedInWith(taken);
    }

    /** Photos taken at these times (ms). */
    public static Phone signedInWith(long... taken) throws Exception {
        Phone.placePhotos(taken.length, taken);
        Phone phone = new Phone();
        phone.signIn("someone@example.com");
        return phone;
    }

    /** The first sign-in's tour: swiped to its last page, where a backup choice ends it. */
    public static void pastTheTour(Phone phone) {
        ViewPager tour = (ViewPager) phone.view("pager");
        tour.setCurrentItem(tour.getAdapter().getCount() - 1);
        phone.settle();
        phone.tap(AlbumsPhone.view(((Fragment) tour.getAdapter().instantiateItem(tour, tour.getCurrentItem())).getView(),
                "backup_photos_only"));
    }

    /** The files in the device's camera roll (DCIM/Camera). */
    public static File[] cameraRoll() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
    }

    /** The ids of the photos the screen's grid shows, in order. */
    public static List<Long> shown(Phone phone) {
        List<Long> ids = new ArrayList<>();
        for (PhotoView view : phone.views(PhotoView.class)) {
            if (view.getPhoto() != null) {
                ids.add(view.getPhoto().getId());
            }
        }
        return ids;
    }
}

package com.dropbox.carousel.albums;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dropbox.carousel.widget.SlidingTabLayout;

import org.robolectric.shadows.ShadowDialog;

import start.Phone;

/**
 * A signed-in phone with photos in its camera roll, and what the albums jobs do on it that the
 * start's Phone does not: a main-screen tab, a view of one tab's page, a name typed into a dialog.
 */
public final class AlbumsPhone {
    private AlbumsPhone() {}

    /** Places this many photos in the camera roll and signs in as this email: the main screen. */
    public static Phone signedIn(String email, int photos) throws Exception {
        List<File> images = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            File image = File.createTempFile("photo" + i, ".jpg");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", image);
            images.add(image);
        }
        Phone.placeInCameraRoll(images);
        Phone phone = new Phone();
        phone.launch();
        phone.openSignInForm();
        phone.type("email", email);
        phone.type("password", "secret");
        phone.allowStorage();
        phone.tap("sign_in_button");
        // The first sign-in's tour: swiped to its last page, where a backup choice ends it.
        ViewPager tour = (ViewPager) phone.view("pager");
        int last = tour.getAdapter().getCount() - 1;
        tour.setCurrentItem(last);
        phone.settle();
        View page = ((Fragment) tour.getAdapter().instantiateItem(tour, last)).getView();
        phone.tap(view(page, "backup_photos_only"));
        return phone;
    }

    /** Taps the main screen's tab of this page and returns the page's view. */
    public static View tab(Phone phone, int page) {
        SlidingTabLayout tabs = phone.views(SlidingTabLayout.class).get(0);
        phone.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(page));
        Fragment fragment = ((FragmentActivity) phone.screen()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + phone.view("tabs_pager").getId() + ":" + page);
        return fragment.getView();
    }

    /** The view with this id name under the root. */
    public static View view(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("no view '" + idName + "' under " + root);
        }
        return view;
    }

    /** Types the name into the album name dialog in front and confirms it. */
    public static void name(Phone phone, String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) view(dialog.getWindow().getDecorView(), "album_choose_name_field")).setText(name);
        phone.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }
}

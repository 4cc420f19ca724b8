package com.dropbox.carousel.albums;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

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
        Phone.placePhotos(photos);
        Phone phone = new Phone();
        phone.signIn(email);
        com.dropbox.carousel.events.TimelinePhone.pastTheTour(phone);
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

    /** A user's tap on the row or cell of the list that shows this text: the list takes the touch. */
    public static Activity tapItem(Phone phone, AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (shows(item, text)) {
                float x = item.getLeft() + item.getWidth() / 2f;
                float y = item.getTop() + item.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
                MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
                list.dispatchTouchEvent(down);
                list.dispatchTouchEvent(up);
                down.recycle();
                up.recycle();
                return phone.settle();
            }
        }
        throw new IllegalStateException("no item '" + text + "' in " + list);
    }

    /** A user's tap on the (first) shown text: on the clickable view that holds it. */
    public static Activity tapText(Phone phone, String text) {
        for (TextView shown : phone.views(TextView.class)) {
            if (text.contentEquals(shown.getText())) {
                View target = shown;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                return phone.tap(target);
            }
        }
        throw new IllegalStateException("no '" + text + "' on " + phone.describe());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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

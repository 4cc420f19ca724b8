package com.dropbox.carousel.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import org.robolectric.RuntimeEnvironment;

import start.Phone;

/** A user's taps on preference screens. */
public final class SettingsPhone {
    private SettingsPhone() {}

    /** Starts a screen as the app's own links do and returns it once settled. */
    public static Activity open(Phone phone, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return phone.settle();
    }

    public static <T extends PreferenceFragment> T fragment(Activity activity) {
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getFragmentManager().findFragmentById(android.R.id.content);
        return fragment;
    }

    public static Preference preference(PreferenceFragment fragment, int keyRes) {
        return fragment.findPreference(fragment.getString(keyRes));
    }

    /** A tap on the preference's row. */
    public static void tap(Phone phone, PreferenceFragment fragment, int keyRes) {
        preference(fragment, keyRes).performClick(fragment.getPreferenceScreen());
        phone.settle();
    }

    /** Picks the entry with this value in a list preference's dialog. */
    public static void choose(Phone phone, PreferenceFragment fragment, int keyRes, String value) {
        ListPreference list = (ListPreference) preference(fragment, keyRes);
        Preference.OnPreferenceChangeListener listener = list.getOnPreferenceChangeListener();
        if (listener == null || listener.onPreferenceChange(list, value)) {
            list.setValue(value);
        }
        phone.settle();
    }

    /** A tap on this entry of the main screen's drawer. */
    public static Activity fromDrawer(Phone phone, app.nav.NavigationItem entry) {
        android.widget.ListView drawer = (android.widget.ListView) phone.view("nav_drawer_list");
        for (int i = 0; i < drawer.getCount(); i++) {
            if (drawer.getItemAtPosition(i) == entry) {
                drawer.performItemClick(drawer.getChildAt(i), i, drawer.getItemIdAtPosition(i));
                return phone.settle();
            }
        }
        throw new IllegalStateException("no drawer entry " + entry);
    }
}

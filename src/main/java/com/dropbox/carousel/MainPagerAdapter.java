/*
 * Backs the three-page main pager. Positions 0, 1 and 2 map to the activity's events, albums and
 * rooms fragments. The matching tabs are two image buttons built here plus the activity's own
 * rooms tab view. Fragments are read from the activity rather than created, so they must exist
 * before the pager asks for them.
 */
package com.dropbox.carousel;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

import com.dropbox.carousel.widget.TabViewProvider;

/**
 * Provides Fragments and tab views to the main pager in the activity.
 */
public class MainPagerAdapter extends FragmentPagerAdapter implements TabViewProvider {

    final MainActivity activity;
    private final Context context;

    public MainPagerAdapter(MainActivity activity,
                            Context context,
                            FragmentManager fm) {
        super(fm);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public Fragment getItem(int i) {
        switch(i) {
            case 0: return activity.eventsFragment;
            case 1: return activity.albumsFragment;
            case 2: return activity.roomsFragment;
        }
        // Any index outside 0 to 2 is a programming error; getCount fixes the range at three
        // pages.
        throw new RuntimeException("Invalid item index: " + i);
    }

    @Override
    public View getTabView(int i) {
        switch(i) {
            case 0: return createTabButton(R.drawable.events_tab_icon);
            case 1: return createTabButton(R.drawable.albums_tab_icon);
            // The rooms tab uses a view owned by the activity instead of a plain icon button.
            case 2: return activity.roomsTabView;
        }
        throw new RuntimeException("Invalid item index: " + i);
    }

    @Override
    public int getCount() {
        return 3;
    }

    protected ImageButton createTabButton(int resource) {
        ImageButton tab = new ImageButton(context);
        tab.setImageResource(resource);

        // Add the touch feedback on Honeycomb and up, otherwise add no background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // selectableItemBackground is resolved from the current theme, so the press highlight
            // matches that theme.
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            tab.setBackgroundResource(outValue.resourceId);
        }

        // apply the tab padding on all sides
        int padding = context.getResources().getDimensionPixelSize(R.dimen.action_bar_tab_padding);
        tab.setPadding(padding, padding, padding, padding);
        return tab;
    }
}

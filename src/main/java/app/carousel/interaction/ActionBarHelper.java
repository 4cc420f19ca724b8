package app.carousel.interaction;

import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.widget.SpinnerAdapter;

// Helper class to simplify the ActionBar API.

public final class ActionBarHelper
{
    public static void setListNavigation(ActionBar actionBar, SpinnerAdapter adapter)
    {
        // A null action bar makes this a no-op.
        if (actionBar != null) {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            actionBar.setDisplayShowTitleEnabled(false);
            // The listener argument is null, so list selections are not reported through this
            // call.
            actionBar.setListNavigationCallbacks(adapter, null);
        }
    }

    public static void setCustomNavigation(ActionBar actionBar, int resId)
    {
        if (actionBar != null) {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(resId);
        }
    }

    // Switches the navigation mode to standard and back to list so the action bar
    // refreshes its list navigation state.
    public static void resetNavigationMode(ActionBarActivity activity)
    {
        // A null activity, or an activity with no support action bar, leaves everything unchanged.
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                actionBar.setNavigationMode((ActionBar.NAVIGATION_MODE_LIST));
            }
        }
    }
}

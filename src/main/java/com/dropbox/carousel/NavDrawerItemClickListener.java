/*
 * Handles taps in the navigation drawer list: each NavigationItem opens its screen or the feedback
 * dialog, and then the drawer is closed. Clicks on rows whose item is not a NavigationItem are
 * ignored and leave the drawer open.
 */
package com.dropbox.carousel;

import android.view.View;
import android.widget.AdapterView;

import app.nav.NavigationItem;

import com.dropbox.carousel.featured_photos.FeaturedPhotosActivity;
import com.dropbox.carousel.settings.HiddenPhotosActivity;
import com.dropbox.carousel.settings.SettingsActivity;
import com.dropbox.carousel.webview.WebViewActivity;

class NavDrawerItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    NavDrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof NavigationItem) {
            NavigationItem navigationItem = (NavigationItem) item;
            switch (navigationItem) {

                case HIDDEN_PHOTOS: {
                    // The intent comes from HiddenPhotosActivity.maybeLock rather than a plain
                    // create call; SETTINGS follows the same pattern.
                    activity.startActivity(HiddenPhotosActivity.maybeLock(activity));
                    break;
                }

                case FEATURED_PHOTOS: {
                    activity.startActivity(FeaturedPhotosActivity.createIntent(activity));
                    break;
                }

                case SETTINGS: {
                    activity.startActivity(SettingsActivity.maybeLock(activity));
                    break;
                }

                case HELP: {
                    activity.startActivity(WebViewActivity.createIntentWithResId(
                                activity, R.string.nav_help, R.string.url_help));
                    break;
                }

                case SEND_FEEDBACK: {
                    activity.showSendFeedbackDialog();
                    break;
                }

                default:
                    // Any NavigationItem value without a case here throws, so a new drawer entry
                    // needs a matching case.
                    throw new RuntimeException("Invalid nav drawer item " + navigationItem.name());
            }
            // Runs after every handled item, including the feedback dialog, so the drawer is
            // closed behind whatever opens.
            activity.drawerLayout.closeDrawer(activity.navDrawerList);
        }
    }
}

/*
 * Opens settings when the empty panel's call-to-action is tapped, by starting the intent that
 * SettingsActivity.maybeLock builds.
 */
package com.dropbox.carousel.featured_photos;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dropbox.carousel.settings.SettingsActivity;

class SettingsClickListener implements View.OnClickListener {
    final FeaturedPhotosFragment fragment;

    SettingsClickListener(FeaturedPhotosFragment fragment) {
        this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		FragmentActivity activity = fragment.getActivity();
		// getActivity returns null once the fragment is detached, so a late tap does nothing.
		if (activity != null) {
			fragment.startActivity(SettingsActivity.maybeLock(activity));
		}
	}

}

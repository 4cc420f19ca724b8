/*
 * Toggles the placeholder text in the navigation drawer header: true hides it with GONE, false
 * shows it.
 */
package com.dropbox.carousel;

import android.view.View;

import com.dropbox.carousel.widget.ToggleListener;

class NavDrawerAvatarPlaceholderListener implements ToggleListener {
  final MainActivity activity;

  NavDrawerAvatarPlaceholderListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onToggle(boolean toggle) {
    // The view is looked up again on every toggle rather than cached.
    View text = activity.navDrawerHeader.findViewById(R.id.nav_drawer_avatar_placeholder_text);
    text.setVisibility((toggle ? View.GONE : View.VISIBLE));
  }
}

/*
 * Ties the search menu item to the suggestion list: expanding shows the list, and collapsing
 * clears the search. Both return true, so the item is allowed to expand and collapse.
 */
package com.dropbox.carousel.events;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;

class SearchMenuItemListener implements MenuItemCompat.OnActionExpandListener {
    SearchMenuItemListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        fragment.mSuggestionList.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        fragment.clearSearch();
        return true;
    }

    final EventsFragment fragment;
}

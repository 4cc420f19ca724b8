/*
 * Shows suggestions for the current query text when the search view gains focus, and hides the
 * suggestion list when it loses focus.
 */
package com.dropbox.carousel.events;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    SearchFocusListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.showSuggestions(fragment.mSearchView.getQuery().toString());
        } else {
            fragment.mSuggestionList.setVisibility(View.GONE);
        }
    }

    final EventsFragment fragment;
}

/*
 * Drives the search from the query text as it is typed and submitted.
 */
package com.dropbox.carousel.events;

import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    SearchQueryListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // On submit, the top suggestion for the query is applied in place of the raw text whenever
        // one exists.
        String suggestion = fragment.fetchTopSuggestion(query);

        if (suggestion != null) {
            fragment.applySearchQuery(suggestion);
        } else {
            fragment.applySearchQuery(query);
        }

        // Returning false leaves SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        fragment.showSuggestions(query);
        // Suggestions refresh on every change, and emptying the field also clears the applied
        // search.
        if (query.length() == 0) {
            fragment.clearSearch();
        }
        return false;
    }

    final EventsFragment fragment;
}

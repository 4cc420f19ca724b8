/*
 * Applies the clicked suggestion as the search query, reading its text from the row's
 * tvSearchSuggestion view rather than from the adapter.
 */
package com.dropbox.carousel.events;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dropbox.carousel.R;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
    SearchSuggestionClickListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        View tv = view.findViewById(R.id.tvSearchSuggestion);
        // The row layout must hold a TextView with that id, or this line throws.
        String text = ((TextView) tv).getText().toString();
        fragment.applySearchQuery(text);
    }

    final EventsFragment fragment;
}

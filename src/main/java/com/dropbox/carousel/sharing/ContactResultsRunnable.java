/*
 * Carries one batch of contact search results to the recipient controller. It is posted on the
 * controller's handler, so showSearchResults runs on that handler's thread rather than in the
 * search callback.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.DbxContactV2;

import java.util.List;

/* package */ class ContactResultsRunnable implements Runnable {
    ContactResultsRunnable(ContactSearchListener searchListener, List<DbxContactV2> results) {
        this.searchListener = searchListener;
        this.results = results;
    }

    @Override
    public void run() {
        searchListener.controller.showSearchResults(results);
    }

    final ContactSearchListener searchListener;
    final List<DbxContactV2> results;
}

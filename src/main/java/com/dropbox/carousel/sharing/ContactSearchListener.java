/*
 * Receives finished contact searches from the search manager and posts the matching contacts to
 * the recipient controller's handler for display. Cancelled searches are ignored.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.CarouselContactSearchResults;
import com.dropbox.sync.android.CarouselSearchListener;
import com.dropbox.sync.android.DbxContactV2;

import app.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/* package */ class ContactSearchListener extends CarouselSearchListener {
    ContactSearchListener(RecipientController controller) {
        this.controller = controller;
    }

    @Override
    public void done(String searchText, CarouselContactSearchResults results) {
        // matching rooms are never expected here
        Preconditions.checkTrue(results.getMatchingRooms().isEmpty());

        // An empty query always yields an empty list, whatever the search returned, and
        // showSearchResults then hides the results list.
        List<DbxContactV2> contacts = searchText.isEmpty() ?
                new ArrayList<DbxContactV2>() :
                results.getMatchingContacts();

        controller.handler.post(new ContactResultsRunnable(this, contacts));
    }

    @Override
    public void cancelled(String message) {
        // don't care
    }

    final RecipientController controller;
}

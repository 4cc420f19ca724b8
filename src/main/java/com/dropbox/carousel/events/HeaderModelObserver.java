/*
 * Keeps an event header's checkbox in step with the selection model. Entering selection mode,
 * changing the selection and clearing it all lead to the same updateCheckbox call.
 */
package com.dropbox.carousel.events;

import com.dropbox.carousel.model.SelectionListener;

class HeaderModelObserver implements SelectionListener {
    final EventHeaderView header;

    HeaderModelObserver(EventHeaderView header) {
        this.header = header;
    }

    @Override
    public void onSelectionModeEntered() {
        header.updateCheckbox();
    }

    @Override
    public void onSelectionChanged() {
        header.updateCheckbox();
    }

    @Override
    public void onSelectionCleared() {
        header.updateCheckbox();
    }
}

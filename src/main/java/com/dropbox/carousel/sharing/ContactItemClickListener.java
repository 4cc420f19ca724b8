/*
 * Handles a tap on a row in the contact autocomplete list. A contact whose display detail is
 * already selected is ignored. Any other contact has progress reported for it, is turned into a
 * chip in the recipient field and is announced to the state listener through onContactAdded.
 */
package com.dropbox.carousel.sharing;

import android.view.View;
import android.widget.AdapterView;

import com.dropbox.sync.android.DbxContactV2;

/* package */ class ContactItemClickListener implements AdapterView.OnItemClickListener {
    ContactItemClickListener(RecipientController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        DbxContactV2 contact = (DbxContactV2)controller.recipientAdapter.getItem(position);

        // skip contacts that are already selected
        if (!controller.recipientAdapter.isSelected(contact.getDisplayDetail())) {
            if (controller.progressListener != null) {
                int total = controller.recipientAdapter.getCount();
                // Progress is the tapped position measured against the adapter's current row
                // count, so tapping the third of 10 results reports total 10 and position 2.
                controller.progressListener.onProgress(total, position);
            }
            controller.insertContactChip(contact);
            controller.stateListener.onContactAdded(contact);
        }
    }

    final RecipientController controller;
}

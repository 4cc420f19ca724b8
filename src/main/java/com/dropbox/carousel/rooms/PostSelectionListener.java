/*
 * Receiver that is told when a post entry is selected or deselected.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.PostEntry;

public interface PostSelectionListener {
    public void onPostSelected(PostEntry entry);
    public void onPostDeselected(PostEntry entry);
}

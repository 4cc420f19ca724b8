/*
 * Calls the events fragment makes on the object it holds as its callbacks: selection mode starting
 * and ending, lightbox changes, sharing a selection with its view location, a single picked photo,
 * a new events snapshot, and a hide that was not undone.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ViewLocation;

import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.EventsModelSnapshot;

public interface EventsCallbacks
{

    public abstract void onSelectionModeStarted();

    public abstract void onLightboxChanged(LightboxController lightboxcontroller);

    public abstract void onShareSelection(SelectionModel selectionmodel, ViewLocation viewlocation);

    public abstract void onPhotoSelected(DbxPhotoItem dbxphotoitem);

    public abstract void onSnapshotUpdated(EventsModelSnapshot eventsmodelsnapshot);

    public abstract void onSelectionModeEnded();

    public abstract void onHideNotUndone();
}

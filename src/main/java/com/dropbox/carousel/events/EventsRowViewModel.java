/*
 * Holds one events snapshot, its row-based view model and a MonthLabelLayout together, plus the
 * owning EventsLoader. All fields are final and set once in the constructor.
 */
package com.dropbox.carousel.events;

import com.dropbox.sync.android.EventsModelSnapshot;
import com.dropbox.sync.android.EventsRowBasedVM;

public class EventsRowViewModel {
    final EventsLoader owner;
    public final EventsModelSnapshot eventsSnapshot;
    public final EventsRowBasedVM rowViewModel;
    public final MonthLabelLayout rowData;

    public EventsRowViewModel(EventsLoader owner, EventsModelSnapshot eventsSnapshot,
                              EventsRowBasedVM rowViewModel, MonthLabelLayout rowData) {
        this.owner = owner;
        this.eventsSnapshot = eventsSnapshot;
        this.rowViewModel = rowViewModel;
        this.rowData = rowData;
    }
}

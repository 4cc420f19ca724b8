/*
 * Declares the queries available over collapsed events: per-index collapse state and sizes,
 * blurred-photo checks, header lookup by event id, anchor lookup by sort key, the layout, and two
 * snapshot views. CollapsedEventsVM$CppProxy implements it by forwarding each call to native code.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class CollapsedEventsVM {
    public abstract boolean isEventCollapsed(int index);

    public abstract int originalEventSize(int index);

    public abstract int collapsedEventSize(int index);

    public abstract boolean isBlurredPhoto(long photoId);

    public abstract DbxEventHeader getEventHeader(String eventId);

    public abstract IndexPath getAnchorIndexPathForSortKey(ItemSortKey sortKey);

    public abstract EventsLayoutVM getLayout();

    public abstract EventsModelSnapshot asEventsModelSnapshot();

    public abstract EventsModelSnapshot getUnderlyingEventsSnapshot();
}

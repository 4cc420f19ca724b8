/*
 * Stacks three CarouselListViews in one activity, one each for the album, room settings and
 * featured photos adapters, and fills each with items of several row types. It then drives them
 * through a first layout, a data change on every adapter and the activity's teardown. The checks
 * are the child counts after layout, and that nothing throws while rows are rebuilt or the
 * activity is destroyed. ShadowLooper.idleMainLooper runs after each change, so the posted layout
 * work is done before the counts are read.
 */
package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.dropbox.carousel.albums.AlbumHeaderType;
import com.dropbox.carousel.albums.AlbumListAdapter;
import com.dropbox.carousel.albums.AlbumListItem;
import com.dropbox.carousel.base.ItemListAdapter;
import com.dropbox.carousel.featured_photos.FeaturedPhotosAdapter;
import com.dropbox.carousel.featured_photos.FeaturedPhotosItem;
import com.dropbox.carousel.featured_photos.FeaturedPhotosItemType;
import com.dropbox.carousel.rooms.ActionType;
import com.dropbox.carousel.rooms.HeaderType;
import com.dropbox.carousel.rooms.LinkAccess;
import com.dropbox.carousel.rooms.RoomSettingsAdapter;
import com.dropbox.carousel.rooms.RoomSettingsItem;
import com.dropbox.sync.android.CommonPhotoModelSnapshot;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.DbxFlashbackRespInfo;
import com.dropbox.sync.android.DbxFlashbackState;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.FlashbackEventsSnapshot;
import com.dropbox.sync.android.FlashbackIndexPath;
import com.dropbox.sync.android.IndexPath;
import com.dropbox.sync.android.MetadataSnapshotLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/**
 * The list recycles its rows when their data changes and lets them go when its screen closes:
 * every row of the album list, room settings and featured photos lists must take part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListRowsRecycleTest {

    /** A featured-photos section with one event; only the titles are read by its header rows. */
    private static final FlashbackEventsSnapshot FEATURED = new FlashbackEventsSnapshot() {
        // The counts describe one section holding one event with no photos, and every object
        // lookup returns null.
        @Override public DbxFlashbackRespInfo flashbackInfo() { return null; }
        @Override public DbxFlashbackState state() { return null; }
        @Override public int getNumberOfSections() { return 1; }
        @Override public String getTitleForSection(int section) { return "A year ago"; }
        @Override public String getSubtitleForSection(int section) { return "June 2025"; }
        @Override public int getNumberOfEventsInSection(int section) { return 1; }
        @Override public int getNumberOfPhotosInEvent(IndexPath path) { return 0; }
        @Override public String getTitleForEvent(IndexPath path) { return "Sunday"; }
        @Override public DbxEventInfo getEventInfoAtIndexPath(IndexPath path) { return null; }
        @Override public IndexPath getIndexPathForEvent(String eventId) { return null; }
        @Override public String getTimeForPhoto(FlashbackIndexPath path) { return null; }
        @Override public DbxPhotoItem getPhotoAtIndexPath(FlashbackIndexPath path) { return null; }
        @Override public FlashbackIndexPath getIndexPathForPhoto(long photoId) { return null; }
        @Override public IndexPath getFlattenedIndexPathFromFlashbackIndexPath(FlashbackIndexPath p) { return null; }
        @Override public FlashbackIndexPath getFlashbackIndexPathFromFlattenedIndexPath(IndexPath p) { return null; }
        @Override public int getNumberOfItemsInFlattenedSection(int section) { return 0; }
        @Override public MetadataSnapshotLib asThumbMetadataSnapshot() { return null; }
        @Override public CommonPhotoModelSnapshot asCommonPhotoModelSnapshot() { return null; }
    };

    /**
     * Each item gets the index path (0, event, -1) on the shared FEATURED snapshot. The section
     * header and footer below pass -1 as the event, and the event header passes 0, the snapshot's
     * only event.
     */
    private static FeaturedPhotosItem featured(FeaturedPhotosItemType type, int event) {
        return new FeaturedPhotosItem(type, new FlashbackIndexPath(0, event, -1), FEATURED);
    }

    /**
     * The adapter is attached before its items are set, and the list joins the screen only
     * afterwards, so nothing is laid out until setContentView and the idle below. The items are a
     * raw List, so each adapter's own item type fits.
     */
    private static CarouselListView list(Activity activity, FrameLayout screen, ItemListAdapter adapter,
            List items) {
        CarouselListView list = new CarouselListView(activity);
        list.setAdapter(adapter);
        adapter.setItems(items);
        screen.addView(list);
        return list;
    }

    @Test
    public void rowsAreRecycledAndLetGoWhenTheScreenCloses() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // The lists lie over each other, each as large as the screen.
        FrameLayout screen = new FrameLayout(activity);
        CarouselListView albums = list(activity, screen, new AlbumListAdapter(activity, null),
                Arrays.asList(AlbumListItem.headerItem(AlbumHeaderType.RECENT_ALBUMS)));
        CarouselListView settings = list(activity, screen, new RoomSettingsAdapter(activity, null),
                Arrays.asList(RoomSettingsItem.headerItem(HeaderType.ROOM),
                        RoomSettingsItem.linkAccessItem(LinkAccess.OFF),
                        RoomSettingsItem.actionItem(ActionType.RENAME, true),
                        RoomSettingsItem.addMemberItem()));
        CarouselListView featuredList = list(activity, screen,
                new FeaturedPhotosAdapter(activity, null, null, null, null),
                Arrays.asList(featured(FeaturedPhotosItemType.SECTION_HEADER, -1),
                        featured(FeaturedPhotosItemType.EVENT_HEADER, 0),
                        featured(FeaturedPhotosItemType.SECTION_FOOTER, -1)));
        activity.setContentView(screen);
        // Running the main looper lets the pending layout pass happen. Each list is as large as
        // the screen, so every item gets a row: 1, 4 and 3.
        ShadowLooper.idleMainLooper();
        assertEquals(1, albums.getChildCount());
        assertEquals(4, settings.getChildCount());
        assertEquals(3, featuredList.getChildCount());

        // Every adapter reports a data change, so every list rebuilds its rows from the same
        // items. The cast to ItemListAdapter reaches notifyDataSetChanged, and the room settings
        // list must come back with all four rows.
        for (CarouselListView list : new CarouselListView[] {albums, settings, featuredList}) {
            ((ItemListAdapter) list.getOriginalAdapter()).notifyDataSetChanged();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(4, settings.getChildCount());
        // Pausing, stopping and destroying the activity lets the lists go while their rows are
        // still in use. The test fails if anything throws on the way.
        controller.pause().stop().destroy();
    }
}

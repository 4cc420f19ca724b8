/*
 * Feeds the album list screen with a flat list of header and album rows. The static builders make
 * that list from a snapshot, and the base adapter's items hold it. AlbumListRowBinder creates and
 * binds the views, with one view type per AlbumItemKind so a recycled view always matches its
 * row's kind. Header rows are disabled and album rows are enabled. pause and resume switch the
 * binder's recycled state.
 */
package com.dropbox.carousel.albums;

import android.content.Context;
import com.dropbox.sync.android.DbxException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.base.ItemListAdapter;
import com.dropbox.carousel.model.RoomListSnapshot;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.sync.android.AlbumListSnapshot;
import com.dropbox.sync.android.DbxAlbumInfo;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumListAdapter extends ItemListAdapter {

    private final AlbumListRowBinder rowBinder;

    @Override
    protected View createItemView(Object item, ViewGroup container) {
        return createView((AlbumListItem) item, container);
    }

    @Override
    protected void bindItem(int position, Object item, View view) {
        bindView(position, (AlbumListItem) item, view);
    }

    public AlbumListAdapter(Context context, ThumbnailView thumbnailModel) {
        super(context);
        rowBinder = new AlbumListRowBinder(context, thumbnailModel);
    }

    @Override
    public int getViewTypeCount() {
        // One view type per kind; getItemViewType returns the kind's ordinal, which is always
        // inside this range.
        return AlbumItemKind.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        final AlbumListItem item = getItem2(position);
        return item.getKind().ordinal();
    }

    protected View createView(AlbumListItem item, ViewGroup container) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        return rowBinder.createView(item, inflater, container);
    }

    protected void bindView(int position, AlbumListItem item, View view) {
        rowBinder.bindView(item, view);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Header rows are disabled, so not every item is enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        final AlbumListItem item = getItem2(position);
        if (item instanceof HeaderItem) {
            return false;
        } else if (item instanceof AlbumItem) {
            return true;
        } else {
            // Any AlbumListItem that is neither a header nor an album throws here.
            throw new RuntimeException("Unknown type of list item: " + item.getClass().getName());
        }
    }

    private AlbumListItem getItem2(int position) {
        // Also covers a list that has not been set yet. With 5 items, position 5 throws.
        if (items == null || position < 0 || items.size() <= position) {
            throw new IndexOutOfBoundsException("Getting view type for item at position " +
                    position + " when there are " + getCount() + " total items.");
        }

        return (AlbumListItem) items.get(position);
    }

    /**
     * The recent section holds up to 3 most recent albums and the full section keeps the
     * snapshot's list order.
     */
    public static List buildAlbumRows(AlbumListSnapshot latestAlbumList) throws DbxException {
        final List<AlbumSummary> recentAlbums = new ArrayList<AlbumSummary>();
        for (DbxAlbumInfo info : (List<DbxAlbumInfo>) latestAlbumList.getMostRecentAlbums(3)) {
            recentAlbums.add(new AlbumSummary(info));
        }
        final List<AlbumSummary> allAlbums = new ArrayList<AlbumSummary>();
        for (DbxAlbumInfo info : (List<DbxAlbumInfo>) latestAlbumList.getAlbumList()) {
            allAlbums.add(new AlbumSummary(info));
        }
        return combineSections(recentAlbums, allAlbums,
                               (AlbumHeaderType.RECENT_ALBUMS),
                               (AlbumHeaderType.ALL_ALBUMS));
    }

    public static List buildSharedAlbumRows(DbxCollectionsManager collectionsManager,
            RoomListSnapshot latestAlbumList) {
        final List<AlbumSummary> allRooms = new ArrayList<AlbumSummary>();
        for (DbxRoom room : latestAlbumList.visibleRooms) {
            allRooms.add(new AlbumSummary(collectionsManager, room));
        }
        // The first 5 visible rooms in snapshot order are copied out of the subList view before
        // allRooms is sorted, so the sort does not reorder the recent section.
        final List<AlbumSummary> recentRooms = new ArrayList<AlbumSummary>(allRooms.subList(
                0, Math.min(5, allRooms.size())));
        // The full shared list is sorted by name, ignoring case.
        Collections.sort(allRooms, new AlbumNameComparator());
        return combineSections(recentRooms, allRooms,
                (AlbumHeaderType.RECENT_SHARED_ALBUMS),
                (AlbumHeaderType.ALL_SHARED_ALBUMS));
    }

    /**
     * Builds the flat row list. The recent header appears only if that list is non-empty. The full
     * section appears only when it is longer than the recent one, so a list shown entirely as
     * recent is not repeated. Example: 7 albums with 3 recent give 1+3+1+7 = 12 rows, while 2
     * albums give just 1+2.
     */
    private static List combineSections(List<AlbumSummary> recentAlbums,
                                        List<AlbumSummary> albums,
                                        AlbumHeaderType recentTitle,
                                        AlbumHeaderType allTitle) {
        final List<AlbumListItem> rows = new ArrayList<AlbumListItem>();
        if (recentAlbums.size() > 0) {
            rows.add(AlbumListItem.headerItem(recentTitle));
            for (int i = 0; i < recentAlbums.size(); i++) {
                // The index counts from zero within each section, and the flag marks rows from the
                // recent section.
                rows.add(AlbumListItem.albumItem(recentAlbums.get(i), i, true));
            }
        }
        if (albums.size() > recentAlbums.size()) {
            rows.add(AlbumListItem.headerItem(allTitle));
            for (int i = 0; i < albums.size(); i++) {
                rows.add(AlbumListItem.albumItem(albums.get(i), i, false));
            }
        }
        return rows;
    }

    /**
     * Passes the screen's pause and resume to the binder's recycled state.
     */
    public void pause() {
        rowBinder.setRecycled();
    }

    public void resume() {
        rowBinder.clearRecycled();
    }

}

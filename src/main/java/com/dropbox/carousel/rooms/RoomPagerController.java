/*
 * Runs a two-page ViewPager for a room, with page 0 the gallery and page 1 the conversation, plus
 * a matching TabLayout whose second tab carries an unread post badge. Static factories build or
 * restore the two fragments and choose the start page; the constructor wires callbacks, the
 * adapter and listeners. Callers then call bindModels and setListener, and push RoomData through
 * setRoomData, which updates the badge, every page and the lightbox. currentPage decides which
 * thumbnail model and photo source the lightbox uses, and whether the newest post is marked read.
 */
package com.dropbox.carousel.rooms;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import dalnoria.db1150200.analytics.RoomMarkPostReadEvent;
import app.util.Preconditions;
import app.util.ViewPagerIds;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.ThumbnailViewMediator;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RoomPagerController {
    /**
     * Starts on the gallery page, with fragments that are not tied to a room id.
     */
    public static RoomPagerController createDefault(CarouselBaseUserActivity activity, SelectionModel roomModel, ViewPager viewPager, TabLayout tabLayout) {
        RoomFragment roomFragment = RoomFragment.newInstance();
        RoomGalleryFragment galleryFragment = RoomGalleryFragment.newInstance();
        return new RoomPagerController(activity, roomFragment, galleryFragment,
                0, roomModel, viewPager, tabLayout);
    }

    public static RoomPagerController createForId(CarouselBaseUserActivity activity, String roomId, SelectionModel roomModel, ViewPager viewPager, TabLayout tabLayout) {
        RoomFragment roomFragment = RoomFragment.newInstanceForRoom(roomId);
        RoomGalleryFragment galleryFragment = RoomGalleryFragment.newInstanceForRoom(roomId);
        return new RoomPagerController(activity, roomFragment, galleryFragment,
                0, roomModel, viewPager, tabLayout);
    }

    /**
     * The only factory that opens on the conversation page (1). It seeds that page with the room
     * name and the member list.
     */
    public static RoomPagerController createForRoom(CarouselBaseUserActivity activity, String roomId, String roomName, ArrayList members, SelectionModel roomModel, ViewPager viewPager, TabLayout tabLayout) {
        RoomFragment roomFragment = RoomFragment.newInstanceWithPhotos(roomId, roomName, members);
        RoomGalleryFragment galleryFragment = RoomGalleryFragment.newInstanceForRoom(roomId);
        return new RoomPagerController(activity, roomFragment, galleryFragment,
                1, roomModel, viewPager, tabLayout);
    }

    /**
     * Reuses fragments that the FragmentManager kept under the pager's switcher tags (index 1 for
     * the room, 0 for the gallery) and creates fresh ones only when a tag finds nothing. It
     * restarts on page 0.
     */
    public static RoomPagerController restore(CarouselBaseUserActivity activity,
            SelectionModel roomModel,
            ViewPager viewPager,
            TabLayout tabLayout) {
        RoomFragment roomFragment = (RoomFragment)
                findFragment(activity, viewPager, 1);
        if (roomFragment == null) {
            roomFragment = RoomFragment.newInstance();
        }
        RoomGalleryFragment galleryFragment = (RoomGalleryFragment)
                findFragment(activity, viewPager, 0);
        if(galleryFragment == null) {
            galleryFragment = RoomGalleryFragment.newInstance();
        }

        return new RoomPagerController(activity, roomFragment, galleryFragment,
                0, roomModel, viewPager, tabLayout);
    }

    /**
     * Works like restore, but any newly created fragment is bound to the given room id; reused
     * fragments keep whatever state they were saved with.
     */
    public static RoomPagerController restoreForId(CarouselBaseUserActivity activity,
            String id,
            SelectionModel roomModel,
            ViewPager viewPager,
            TabLayout tabLayout) {
        RoomFragment roomFragment = (RoomFragment)
                findFragment(activity, viewPager, 1);
        if (roomFragment == null) {
            roomFragment = RoomFragment.newInstanceForRoom(id);
        }
        RoomGalleryFragment galleryFragment = (RoomGalleryFragment)
            findFragment(activity, viewPager, 0);
        if (galleryFragment == null) {
            galleryFragment = RoomGalleryFragment.newInstanceForRoom(id);
        }


        return new RoomPagerController(activity, roomFragment, galleryFragment,
                0, roomModel, viewPager, tabLayout);
    }

    /**
     * Looks up the tag that ViewPagerIds builds from the pager id and the page index, so only
     * fragments added under that same tag scheme are found.
     */
    private static Fragment findFragment(CarouselBaseUserActivity activity, ViewPager viewPager, int i) {
        return activity.getSupportFragmentManager().findFragmentByTag(ViewPagerIds.makeSwitcherTag(viewPager.getId(), i));
    }

    /**
     * These listeners are built during field initialization, before the constructor body runs, and
     * each holds this controller.
     */
    private final RoomRowCallbacks pageListener = new RoomPagerCallbacks(this);
    private final RoomLightboxListener pageDataListener = new FragmentPhotoListener(this);
    private final ViewPager.OnPageChangeListener pageChangeListener = new RoomPageChangeListener(this);
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new RoomTabSelectedListener(this);

    final List<RoomPage> pages;
    final SelectionModel roomModel;
    final CarouselBaseUserActivity activity;
    final ViewPager pager;
    final TabLayout tabLayout;
    final private TextView unreadCountView;
    /**
     * Index into pages, where 0 is the gallery and 1 the conversation. getPhotoView, hasPhoto,
     * markNewestRead and updateLightbox read it.
     */
    int currentPage;

    private ThumbnailViewMediator photoModel;
    private ThumbnailViewMediator postModel;
    LightboxController lightbox;
    /**
     * Host for forwarded row events. It stays null until setListener runs, and while it is null
     * RoomPagerCallbacks drops those events.
     */
    RoomPhotoHost listener;
    private RoomData roomData;
    /**
     * Newest post id last sent as read, so that repeated data changes do not send it again.
     */
    private String lastReadPostId;

    /**
     * A nonzero value makes hasPendingWork true, which suppresses forwarded row callbacks.
     */
    int pendingCount = 0;

    private RoomPagerController(CarouselBaseUserActivity activity,
            RoomFragment roomFragment,
            RoomGalleryFragment galleryFragment,
            int startPage,
            SelectionModel roomModel,
            ViewPager pager,
            TabLayout tabLayout) {
        roomFragment.setCallbacks(pageListener);

        Preconditions.checkNotNull(galleryFragment);

        // page 0 is the gallery, page 1 the room conversation
        pages = Arrays.asList(
                galleryFragment,
                roomFragment
        );
        // The gallery gets the photo listener and the shared album selection model, while the
        // conversation page got the row callbacks above.
        galleryFragment.setCallbacks(pageDataListener);
        galleryFragment.setSharedAlbum(roomModel);

        // save controls
        this.activity = activity;
        currentPage = startPage;
        this.roomModel = roomModel;
        this.tabLayout = tabLayout;
        this.pager = pager;

        // attach pager
        this.pager.setAdapter(new RoomPagerAdapter(this, activity.getSupportFragmentManager()));
        // The conversation tab uses a custom inflated view so that its unread count TextView can
        // be kept here and updated by setRoomData.
        View unreadTabView = LayoutInflater.from(activity).inflate(
                R.layout.shared_album_conversation_tab_item, null);
        unreadCountView = (TextView) unreadTabView.findViewById(R.id.conversation_tab_unread_post_count);
        this.pager.addOnPageChangeListener(pageChangeListener);

        // setup tab layout
        final int darkColor = activity.getResources().getColor(R.color.black);
        // Normal and selected text get the same black, so tab text color does not change on
        // selection.
        this.tabLayout.setTabTextColors(darkColor, darkColor);
        // Tabs are added in page order, gallery then conversation, so tab positions match page
        // indexes.
        this.tabLayout.addTab(
            this.tabLayout.newTab()
                .setText(R.string.shared_album_gallery_page_title));
        this.tabLayout.addTab(
            this.tabLayout.newTab()
                .setCustomView(unreadTabView));
        // Moves tab selection along with pager swipes, while tabSelectedListener receives tab
        // taps.
        this.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        this.tabLayout.setOnTabSelectedListener(tabSelectedListener);
        // Called after the adapter is set, because ViewPager needs an adapter before it can move
        // to a page.
        this.pager.setCurrentItem(this.currentPage);
    }

    /**
     * Until this runs, updateLightbox returns at once because the models and the lightbox are
     * null. Calling it here applies the current page immediately.
     */
    public void bindModels(LightboxController lightbox, ThumbnailViewMediator photoModel, ThumbnailViewMediator postModel) {
        this.lightbox = lightbox;
        this.photoModel = photoModel;
        this.postModel = postModel;
        updateLightbox();
    }

    public void setListener(RoomPhotoHost listener) {
        this.listener = listener;
    }

    /**
     * setQuery and the lifecycle and selection-mode methods below forward the call to both pages
     * in index order.
     */
    public void setQuery(String query) {
        for (RoomPage page : pages) {
            page.setQuery(query);
        }
    }

    public void onResume() {
        for (RoomPage page : pages) {
            page.onResume2();
        }
    }

    public void onPause() {
        for (RoomPage page : pages) {
            page.onPause2();
        }
    }

    public void onDestroy() {
        for (RoomPage page : pages) {
            page.onDestroy2();
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        for (RoomPage page : pages) {
            page.setSelectionMode(selectionMode);
        }
    }

    /**
     * Uses |= rather than an early return, so hasChanges is asked of every page even after one
     * reports true; isBusy below stops at the first busy page.
     */
    public boolean hasChanges() {
        boolean hasChanges = false;
        for (RoomPage page : pages) {
            hasChanges |= page.hasChanges();
        }
        return hasChanges;
    }

    public boolean isBusy() {
        for (RoomPage page : pages) {
            if (page.isBusy()) return true;
        }
        return false;
    }

    /**
     * Stored before the pages are told, so any callback a page makes during its setRoomData reads
     * the new data. For example, a room with 3 unread posts shows a badge reading "3", while 0
     * unread posts, null data or a null room hides the badge.
     */
    public void setRoomData(RoomData roomData) {
        this.roomData = roomData;
        if (roomData != null
                && roomData.room != null
                && roomData.room.getInfo().getNumUnreadPosts() > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
            unreadCountView.setText(String.valueOf(roomData.room.getInfo().getNumUnreadPosts()));
        } else {
            unreadCountView.setVisibility(View.GONE);
        }

        for(RoomPage page : pages) {
            page.setRoomData(roomData);
        }
        updateLightbox();
    }

    /**
     * Asks only the current page; a currentPage outside 0..1 would make get throw
     * IndexOutOfBoundsException.
     */
    public PhotoView getPhotoView(long photoId) {
        return pages.get(currentPage).getPhotoView(photoId);
    }

    public boolean hasPhoto(long photoId) {
        // Check only the current page
        return pages.get(currentPage).hasPhoto(photoId);
    }

    /**
     * Acts only on the conversation page while unread posts exist. A post id already sent is
     * skipped. lastReadPostId is set only after the update call returns, so after an AuthException failure
     * the next data change tries again.
     */
    final void markNewestRead() {
        if (currentPage == 1
                && roomData != null
                && roomData.room != null
                && roomData.room.getInfo().getNumUnreadPosts() > 0) {
            // equals is called on newestPostId, so on the first pass, with lastReadPostId still
            // null, the comparison is false and the update proceeds.
            final String newestPostId = roomData.room.getInfo().getNewestPostId();

            if (newestPostId.equals(this.lastReadPostId)) {
                return;
            }

            try {
                this.activity.getCollectionsManager().getCarouselClient()
                        .roomUpdateReadState(roomData.roomId, newestPostId);
                this.lastReadPostId = newestPostId;
                // The analytics event is submitted only after the update call succeeds.
                new RoomMarkPostReadEvent()
                        .setPostId(newestPostId)
                        .submit(this.activity.getSyncContext());
            } catch (AuthException e) {
                // ignored
            } catch (DbxException e) {
                // DbxException is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * On the gallery page (0), photo thumbnails are shown and posts hidden, the room selection
     * model becomes the collection, and sort keys come from the photo model's views. Any other
     * page does the converse with no collection. The photo source is the matching lightboxModels
     * list, or null when data or models are missing.
     */
    final void updateLightbox() {
        if (postModel == null || photoModel == null || lightbox == null) {
            return;
        }

        if (currentPage == 0) {
            postModel.setHidden(true);
            photoModel.setHidden(false);
            lightbox.setCollection(roomModel);
            lightbox.setStartSortKey(photoModel.getPrimaryView());
            lightbox.setEndSortKey(photoModel.getSecondaryView());
            if (roomData != null && roomData.lightboxModels != null) {
                lightbox.setPhotoSource(roomData.lightboxModels.gallery);
            } else {
                lightbox.setPhotoSource(null);
            }
        } else {
            photoModel.setHidden(true);
            postModel.setHidden(false);
            lightbox.setCollection(null);
            lightbox.setStartSortKey(postModel.getPrimaryView());
            lightbox.setEndSortKey(postModel.getSecondaryView());
            if (roomData != null && roomData.lightboxModels != null) {
                lightbox.setPhotoSource(roomData.lightboxModels.posts);
            } else {
                lightbox.setPhotoSource(null);
            }
        }
    }

    /**
     * For example, a pendingCount of 0 with the lightbox still opening returns true; with no
     * lightbox bound, only pendingCount matters.
     */
    final boolean hasPendingWork() {
        return pendingCount != 0 || (lightbox != null && (lightbox.isOpen() || lightbox.isOpening()));
    }
}

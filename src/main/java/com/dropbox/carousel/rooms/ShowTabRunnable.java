/*
 * Reselects the tab for the controller's current page, undoing a tab tap made while the lightbox
 * was open.
 */
package com.dropbox.carousel.rooms;

class ShowTabRunnable implements Runnable {
    final RoomTabSelectedListener tabSelectionListener;

    ShowTabRunnable(RoomTabSelectedListener tabSelectionListener) {
        this.tabSelectionListener = tabSelectionListener;
    }

    @Override
    public void run() {
        tabSelectionListener.fragment.tabLayout.getTabAt(tabSelectionListener.fragment.currentPage).select();
    }
}

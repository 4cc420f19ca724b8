package com.dropbox.carousel.rooms;

class RoomTabSelectedListener implements android.support.design.widget.bk {
    final RoomPagerController fragment;

    RoomTabSelectedListener(RoomPagerController controller) {
        fragment = controller;
    }

    @Override
    public void a(android.support.design.widget.bo info) {
        // A tab tap never moves the pager while the lightbox is open or opening. The posted
        // runnable works from the current page after this callback returns.
        if (fragment.lightbox != null && (fragment.lightbox.isOpen() || fragment.lightbox.isOpening())) {
            // If lightbox is open, don't change the view pager. Keep the "selected" pill on the
            // "active" tab
            fragment.tabLayout.post(new ShowTabRunnable(this));
        } else {
            fragment.pager.setCurrentItem(info.c());
        }
    }

    @Override
    public void c(android.support.design.widget.bo tabInfo) {
    }

    @Override
    public void b(android.support.design.widget.bo tabInfo) {
    }
}

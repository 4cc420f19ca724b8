/*
 * Reacts to pager selection only while the lightbox is opening or open. It tells the photo
 * provider the new position, refreshes the toolbars and notifies the selected page.
 */
package com.dropbox.carousel.lightbox;

import android.support.v4.view.ViewPager;

/**
 * Notifies the photo provider and refreshes toolbars when a new page
 * becomes selected while the lightbox is shown.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    /**
     * Starts at -1, so the first selection, even of page 0, counts as a change, while a repeated
     * selection of the same page is ignored.
     */
    private int selectedPage = -1;

    final LightboxController controller;

    PageChangeListener(final LightboxController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageSelected(int position) {
        if (position != selectedPage) {
            selectedPage = position;

            // A selection made while the lightbox is closing or closed updates selectedPage but
            // notifies nothing.
            if (controller.animationStateMachine.getState() == TransitionState.OPENING
                    || controller.animationStateMachine.getState() == TransitionState.OPEN) {
                controller.photoProvider.onPhotoPositionChanged(position);
                controller.updateToolbars();

                final LightboxPage page = controller.lightboxView.getPager().getAdapter()
                        .getPage(selectedPage);
                if (page != null) {
                    page.onSelected();
                }
            }
        }
    }
}

/*
 * Runs at pre-draw for a deletion of the active current page and completes currentUpdate. The new
 * primary page is looked up among committed pages, then among just-added ones; if found, added
 * pages are loaded and the old page animates out as it slides in, otherwise the old page is
 * detached and the update applied at once.
 */
package com.dropbox.carousel.lightbox;

import android.view.ViewGroup;

import app.util.ViewUtils;

class PageTransitionRunnable implements Runnable {
    final LightboxPagerAdapter owner;
    final ViewGroup group;
    final LightboxPage page;
    final float startX;
    final float startScroll;

    PageTransitionRunnable(LightboxPagerAdapter lightboxPagerAdapter, ViewGroup viewGroup, LightboxPage lightboxPage, float v, float v1) {
        owner = lightboxPagerAdapter;
        group = viewGroup;
        page = lightboxPage;
        startX = v;
        startScroll = v1;
    }

    @Override
    public void run() {
        final LightboxPage targetView;
        if (owner.pagesById.get(owner.currentUpdate.primaryId) == null) {
            int idx = owner.currentUpdate.addedIds.indexOf(owner.currentUpdate.primaryId);
            targetView = idx >= 0 ? (LightboxPage) owner.currentUpdate.addedPages.get(idx) : null;
        } else {
            targetView = (LightboxPage) owner.pagesById.get(owner.currentUpdate.primaryId);
        }

        if (targetView != null) {
            // Load the added pages.
            owner.loadAddedPages(owner.currentUpdate);
            owner.animateTransition(group, owner.currentUpdate, page, targetView, startX, startScroll);
        } else {
            ViewUtils.removeFromParent(page);
            owner.applyUpdate(group, owner.currentUpdate);
        }

        // Clearing it lets the next startUpdate begin a fresh update.
        owner.currentUpdate = null;
    }
}

/*
 * Keeps the fragment's instruction page index in step with the pager and logs each selection with
 * its old and new index, whether the new page is the last one, and how it was reached.
 */
package com.dropbox.carousel.mass_delete;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import dalnoria.db1150200.analytics.NavigationMethod;
import dalnoria.db1150200.analytics.PermissionInstructionPageEvent;

class PermissionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MassDeleteFragment fragment;

    PermissionPageChangeListener(MassDeleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int newPageIndex) {
        int oldPageIndex = fragment.askPermissionInstructionPage;
        fragment.askPermissionInstructionPage = newPageIndex;

        // A swipe leaves the stored index behind, so old and new differ. A next-button tap has
        // already raised the index, so they match: tapping from page 0 stores 1 first, then the
        // pager selects 1, which is logged as TAP.
        NavigationMethod method = (oldPageIndex != fragment.askPermissionInstructionPage) ?
                NavigationMethod.SWIPE : NavigationMethod.TAP;

        PagerAdapter adapter = fragment.askPermissionPager.getAdapter();

        new PermissionInstructionPageEvent().setOldPageIndex(oldPageIndex)
                .setNewPageIndex(fragment.askPermissionInstructionPage)
                .setIsNewPageLast(fragment.askPermissionInstructionPage == (adapter.getCount() - 1))
                .setMethod(method).submit(fragment.getSyncContext());
    }
}

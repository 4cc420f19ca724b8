/*
 * Moves the permission instruction pager forward one page with animation and stops at the last
 * page. It increases the fragment's page index before moving, so PermissionPageChangeListener sees
 * no change and logs the move as a tap.
 */
package com.dropbox.carousel.mass_delete;

import android.support.v4.view.PagerAdapter;
import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final MassDeleteFragment fragment;

    NextPageClickListener(MassDeleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PagerAdapter adapter = fragment.askPermissionPager.getAdapter();

        if (fragment.askPermissionInstructionPage < adapter.getCount() - 1) {
            fragment.askPermissionInstructionPage++;

            fragment.askPermissionPager.setCurrentItem(fragment.askPermissionInstructionPage, true);
        }
    }
}

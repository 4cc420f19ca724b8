/*
 * Serves the activity's two fragments as pager pages: index 0 is albumsFragment and index 1 is
 * shareFragment, and any other index throws.
 */
package com.dropbox.carousel.sharing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dropbox.carousel.base.BaseUserFragment;

class SharePagerAdapter extends FragmentPagerAdapter {
    final SharePhotosActivity activity;

    public SharePagerAdapter(SharePhotosActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        final BaseUserFragment result;
        switch (i) {
            case 0:
                result = activity.albumsFragment;
                break;
            case 1:
                result = activity.shareFragment;
                break;
            default:
                throw new RuntimeException("Invalid item index: " + i);
        }
        return result;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public String makeFragmentTag(int i, int id) {
        // This is the same tag format FragmentPagerAdapter gives the fragments it adds, so a
        // caller can find a page that was already added; i 2131 and id 1 give
        // "android:switcher:2131:1".
        return "android:switcher:" + i + ":" + id;
    }
}

/*
 * Pager adapter for the fixed sequence of mass-delete instructions: four numbered screenshot steps
 * followed by a done page. The page objects are static and shared by every adapter instance.
 * instantiateItem asks a page to inflate a fresh view with this adapter's config, sets a click
 * listener on the whole page and adds the view to the container. destroyItem removes that view
 * again.
 */
package com.dropbox.carousel.mass_delete;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.cameraupload.StorageVolume;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class InstructionPagerAdapter extends PagerAdapter {

    /**
     * List order is the swipe order. The step number given to each page is what it displays, so
     * numbers and positions have to be kept matching by hand.
     */
    private static final List<InstructionPage> instructionPages = Collections.unmodifiableList(Arrays.asList(
            new StartingPointPage(R.drawable.mass_delete_instructions_screen_01,
                    InstructionAlignment.TOP_ALIGNED, 1),
            new ShowSdCardPage(R.drawable.mass_delete_instructions_screen_02,
                    InstructionAlignment.TOP_ALIGNED, 2),
            new NavigateSdCardPage(R.drawable.mass_delete_instructions_screen_03,
                    InstructionAlignment.TOP_ALIGNED, 3),
            new SelectSdCardPage(R.drawable.mass_delete_instructions_screen_04,
                    InstructionAlignment.BOTTOM_ALIGNED, 4),
            new DonePage()));
    private final InstructionPageConfig pageConfig;
    private final View.OnClickListener clickListener;

    InstructionPagerAdapter(StorageVolume volume, long volumeTotalSpace, DbxAccount callbacks,
            View.OnClickListener configClickListener, View.OnClickListener clickListener) {
        pageConfig = new InstructionPageConfig(volume, volumeTotalSpace, callbacks, configClickListener);
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return instructionPages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final InstructionPage page = instructionPages.get(position);
        final View instructionView = page.createView(container, pageConfig);
        instructionView.setOnClickListener(clickListener);
        container.addView(instructionView);
        return instructionView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key object, so an identity comparison is
        // enough.
        return view == object;
    }
}

/*
 * A preference row that can show an icon to the left of its title. setNewContentIndicator stores
 * the flag and applies it at once when the title view is known. onBindView finds the title view
 * and applies the stored flag. Either call may come first.
 */
package com.dropbox.carousel.settings.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dropbox.carousel.R;

public class CarouselFolderExclusionPreference extends CarouselPreference {

    private boolean showNewContentIndicator = false;
    private TextView titleView;

    public CarouselFolderExclusionPreference(Context context) {
        super(context);
    }

    public CarouselFolderExclusionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselFolderExclusionPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNewContentIndicator(boolean show) {
        showNewContentIndicator = show;
        // titleView stays null until a bind finds android.R.id.title. Until then, the flag waits
        // for onBindView.
        updateIndicator();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        titleView = (TextView) view.findViewById(android.R.id.title);
        if (titleView == null) {
            return;
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (titleView == null) {
            return;
        }
        if (showNewContentIndicator) {
            // Display the new content indicator to the left of the title
            titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.new_content_indicator_icon,
                    0, 0, 0);

            Resources res = getContext().getResources();
            // The icon-to-text padding is read from resources on every update instead of being
            // cached.
            int padding = res.getDimensionPixelSize(R.dimen.new_content_indicator_text_view_padding);
            titleView.setCompoundDrawablePadding(padding);

        } else {
            // Zeros clear all four compound drawables, which removes the icon.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}

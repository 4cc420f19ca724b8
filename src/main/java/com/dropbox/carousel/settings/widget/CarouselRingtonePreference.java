/*
 * A RingtonePreference whose only change is its row view. onCreateView runs the inflated view
 * through PreferenceViews.applyHorizontalPadding and allowMultiLineTitle, like the other rows in
 * this package.
 */
package com.dropbox.carousel.settings.widget;

import android.content.Context;
import android.content.res.Resources;
import android.preference.RingtonePreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public final class CarouselRingtonePreference extends RingtonePreference {

    public CarouselRingtonePreference(Context context) {
        super(context);
    }

    public CarouselRingtonePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselRingtonePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View preferenceView = super.onCreateView(parent);
        final Resources res = getContext().getResources();

        // The padding helper needs the resources. The title helper works on the view alone.
        PreferenceViews.applyHorizontalPadding(res, preferenceView);
        PreferenceViews.allowMultiLineTitle(preferenceView);
        return preferenceView;
    }
}

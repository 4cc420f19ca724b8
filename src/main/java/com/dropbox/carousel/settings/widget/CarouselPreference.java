/*
 * Base row for several preferences here. It changes only the view the superclass creates, passing
 * it through PreferenceViews.applyHorizontalPadding and allowMultiLineTitle. Subclasses that
 * override only onBindView keep this treatment.
 */
package com.dropbox.carousel.settings.widget;

import android.content.Context;
import android.content.res.Resources;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CarouselPreference extends Preference {
    public CarouselPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CarouselPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselPreference(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // super.onCreateView inflates the row first, and the helpers then adjust that view before
        // it is returned.
        View preferenceView = super.onCreateView(parent);
        final Resources res = getContext().getResources();

        PreferenceViews.applyHorizontalPadding(res, preferenceView);
        PreferenceViews.allowMultiLineTitle(preferenceView);
        return preferenceView;
    }
}

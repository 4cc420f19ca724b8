/*
 * A CheckBoxPreference that changes only its row view. onCreateView takes the view the superclass
 * inflates and runs it through PreferenceViews.applyHorizontalPadding and allowMultiLineTitle, the
 * same steps CarouselPreference and the other rows here use.
 */
package com.dropbox.carousel.settings.widget;

import android.content.Context;
import android.content.res.Resources;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public final class CarouselCheckBoxPreference extends CheckBoxPreference {
    public CarouselCheckBoxPreference(Context context) {
        super(context);
    }

    public CarouselCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View preferenceView = super.onCreateView(parent);
        final Resources res = getContext().getResources();

        // The padding helper is given the resources. The title helper takes only the view.
        PreferenceViews.applyHorizontalPadding(res, preferenceView);
        PreferenceViews.allowMultiLineTitle(preferenceView);
        return preferenceView;
    }
}

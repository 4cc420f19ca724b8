/*
 * A PreferenceCategory that skips the superclass view and inflates settings_preference_category
 * instead. Unlike the other rows here, it does not apply the PreferenceViews helpers.
 */
package com.dropbox.carousel.settings.widget;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.R;

public final class CarouselPreferenceCategory extends PreferenceCategory {
    public CarouselPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CarouselPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselPreferenceCategory(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater inflater =
            (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed so that layout params are resolved, but attachToRoot is false, so
        // the view is returned unattached as onCreateView expects.
        View childView = inflater.inflate(R.layout.settings_preference_category, parent, false);

        return childView;
    }
}

/*
 * A list preference whose row view gets the shared horizontal padding and a title that may wrap
 * onto several lines, both applied after the standard view is built.
 */
package com.dropbox.carousel.settings.widget;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public final class TriggerClickListPreference extends ListPreference {
    public TriggerClickListPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TriggerClickListPreference(final Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(final ViewGroup parent) {
        // The base view must exist before PreferenceViews can adjust its padding and title.
        final View view = super.onCreateView(parent);
        PreferenceViews.applyHorizontalPadding(getContext().getResources(), view);
        PreferenceViews.allowMultiLineTitle(view);
        return view;
    }
}

/*
 * Shows a screen built from the empty scroll view layout: newInstance supplies a new fragment, and
 * createView inflates the layout into the container without attaching it and returns the root
 * view.
 */
package com.dropbox.carousel.debug;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;

public class DebugMenuFragment extends BaseUserFragment {
    public static Fragment newInstance() {
        return new DebugMenuFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.empty_scrollview, container, false);
        final ViewGroup mainView = (ViewGroup) contentView.findViewById(R.id.main_view);

        return contentView;
    }
}

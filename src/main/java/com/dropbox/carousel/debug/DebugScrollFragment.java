/*
 * Fragment whose view is the empty scroll view layout. The layout is inflated without attaching to
 * the container, because the fragment framework attaches the returned view itself.
 */
package com.dropbox.carousel.debug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;

public class DebugScrollFragment extends BaseUserFragment {

    /**
     * Factory that takes no arguments; DebugMenuActivity uses it.
     */
    public static Fragment newInstance() {
        DebugScrollFragment f = new DebugScrollFragment();
        return f;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.empty_scrollview, container, false);
        ViewGroup mainscroll = (ViewGroup)v.findViewById(R.id.main_view);
        return v;
    }
}

/*
 * Hooks that FragmentDelegate calls on the fragment bases, gated on the host activity's session,
 * plus the host lookup that the delegate uses to find that session.
 */
package com.dropbox.carousel.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface FragmentCallbacks {
    void onPreCreate(Bundle savedInstanceState);
    View createView(LayoutInflater inflater,
                    ViewGroup container,
                    Bundle savedInstanceState);
    void onPostCreate(Bundle savedInstanceState);

    void onDestroyFragmentView();

    void onFragmentDestroy();

    CarouselBaseUserActivity getHostActivity();
}

/*
 * Forwards a click to the keep button's listener as an unkept event for the button's photo, and
 * ignores clicks while no listener is set.
 */
package com.dropbox.carousel.lightbox;

import android.view.View;

class UnkeepClickListener implements View.OnClickListener {
    final LightboxKeepButton k;
    UnkeepClickListener(LightboxKeepButton k) {
        this.k = k;
    }
    @Override public void onClick(View v) {
        if(k.listener != null) {
            k.listener.onPhotoUnkept(k.photo);
        }
    }
}

/*
 * Forwards a click to the keep button's listener as a kept event for the button's photo; nothing
 * happens while no listener is set.
 */
package com.dropbox.carousel.lightbox;

import android.view.View;

class KeepClickListener implements View.OnClickListener {
    final LightboxKeepButton k;
    KeepClickListener(LightboxKeepButton k) {
        this.k = k;
    }
    @Override public void onClick(View v) {
        if(k.listener != null) {
            k.listener.onPhotoKept(k.photo);
        }
    }
}

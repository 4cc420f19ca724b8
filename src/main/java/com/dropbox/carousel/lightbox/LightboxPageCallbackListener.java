package com.dropbox.carousel.lightbox;

import com.dropbox.carousel.widget.ActionListener2;

class LightboxPageCallbackListener implements ActionListener2 {
    final LightboxPage page;
    LightboxPageCallbackListener(LightboxPage page) {
        this.page = page;
    }

    @Override
    public void onAction() {
        if (page.listener != null) {
            page.listener.onPhotoSecondary(page.photo);
        }
    }
}

/*
 * Relays model updates to its loader by posting the loader's content-changed runnable onto the
 * loader's handler thread.
 */
package com.dropbox.carousel.settings;

import com.dropbox.sync.android.ModelListener;

class HiddenPhotosModelListener extends ModelListener {
    HiddenPhotosModelListener(HiddenPhotosLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onUpdate() {
        loader.handler.post(loader.contentChangedRunnable);
    }

    final HiddenPhotosLoader loader;
}

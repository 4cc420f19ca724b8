/*
 * Receives the intents of the share target tapped in the share grid.
 */
package com.dropbox.carousel.sharing;

import android.content.Intent;

import java.util.List;

public interface ShareResultListener {
    void onShareSelected(List<Intent> intents);
}

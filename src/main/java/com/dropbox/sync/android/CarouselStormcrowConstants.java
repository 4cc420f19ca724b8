/*
 * Holds one string constant; toString always returns CarouselStormcrowConstants{} because the
 * class has no instance fields.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class CarouselStormcrowConstants
{
    @JniGen
    public static final String SHOW_STORMCROW_IN_ADMIN_PANEL = "show_stormcrow_in_admin_panel";

    @Override
    public String toString() {
        return "CarouselStormcrowConstants{" +
                "}";
    }
}

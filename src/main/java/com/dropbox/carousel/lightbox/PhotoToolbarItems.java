/*
 * Toolbar item source whose items are enabled only while the LightboxController has a current
 * photo; with none, getItems marks every item disabled.
 */
package com.dropbox.carousel.lightbox;

import java.util.List;

/**
 * Photo related toolbar items.
 */
public class PhotoToolbarItems extends AbstractToolbarItems
        implements ToolbarItemHolder {

    private final LightboxController photoSource;

    public PhotoToolbarItems(List items, LightboxController newPhotoSource) {
        super(items);
        photoSource = newPhotoSource;
    }

    @Override
    public boolean isEnabled() {
        return photoSource.getCurrentPhoto() != null;
    }
}

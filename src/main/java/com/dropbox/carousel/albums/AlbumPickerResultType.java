package com.dropbox.carousel.albums;

import android.content.Intent;
import android.os.Bundle;

/**
 * What the album picker returned: an existing album's luid or a new album's name. Each kind
 * hands its value, with the caller's pass-through extras, to its callback method.
 */
enum AlbumPickerResultType {
    EXISTING_ALBUM {
        @Override
        void deliver(Intent result, AlbumPickerResultCallback callback, Bundle extras) {
            callback.onAlbumSelected(
                    result.getLongExtra(AlbumPickerActivity.RESULT_EXISTING_ALBUM_LUID, -1), extras);
        }
    },
    NEW_ALBUM {
        @Override
        void deliver(Intent result, AlbumPickerResultCallback callback, Bundle extras) {
            callback.onAlbumNamed(
                    result.getStringExtra(AlbumPickerActivity.RESULT_NEW_ALBUM_NAME), extras);
        }
    };

    abstract void deliver(Intent result, AlbumPickerResultCallback callback, Bundle extras);
}

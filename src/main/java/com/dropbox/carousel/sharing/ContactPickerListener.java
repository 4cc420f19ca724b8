/*
 * Callbacks a contact picker uses to report clearing, single additions, a loaded contact list,
 * progress visibility and errors.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.DbxContactV2;

import java.util.List;

public interface ContactPickerListener {
    void onClear();
    void onContactAdded(DbxContactV2 contact);
    void onContactsLoaded(List<DbxContactV2> contacts);
    void onShowProgress();
    void onHideProgress();
    void onError();
}

/*
 * Toolbar action entry for the lightbox. It shows a back icon, a title and a subtitle, and tapping
 * it closes the lightbox. Its items are always enabled. Both texts are read from the
 * LightboxController's current photo on every call, so they change whenever the current photo
 * changes.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.view.View;

import dalnoria.db1150200.analytics.LightboxExitReason;
import app.util.StringUtils;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.List;

/**
 * Toolbar items that correspond to the lightbox.
 */
public class LightboxToolbarItems extends AbstractToolbarItems
        implements ToolbarActionItem {

    /**
     * Supplies the current photo for the title and subtitle, and receives the close request.
     */
    private final LightboxController photoSource;
    private final DbxCollectionsManager collectionsManager;
    private final Context context;

    public LightboxToolbarItems(List items,
                                LightboxController newPhotoSource,
                                DbxCollectionsManager newCollectionsMgr,
                                Context newContext) {
        super(items);
        photoSource = newPhotoSource;
        collectionsManager = newCollectionsMgr;
        context = newContext;
    }

    @Override
    public boolean isEnabled() {
        // Always true, so getItems marks every item enabled even when no photo is current, unlike
        // PhotoToolbarItems.
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.lb_back_icon;
    }

    /**
     * The title is the current photo's capture timestamp. It is null when there is no current
     * photo or when an AuthException is thrown; a DbxException is rethrown unchecked.
     */
    @Override
    public String getTitle() {
        String title = null;
        DbxPhotoItem currentPhoto = photoSource.getCurrentPhoto();
        if (currentPhoto != null) {
            try {
                title = collectionsManager.getCarouselClient().
                        getLightboxTimestampStr(currentPhoto.getTimeTakenMs());
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return title;
    }

    @Override
    public String getSubtitle() {
        DbxPhotoItem currentPhoto = photoSource.getCurrentPhoto();
        // Null when there is no current photo or its last-edited-by value is empty per
        // StringUtils.isEmpty; otherwise that value is formatted into the lightbox_shared_by_other
        // string.
        return currentPhoto == null || StringUtils.isEmpty(currentPhoto.getLastEditedBy()) ? null :
            context.getResources().getString(R.string.lightbox_shared_by_other,
                    currentPhoto.getLastEditedBy());
    }

    @Override
    public void performAction(View view) {
        // The exit reason recorded is the back-button one, matching the back icon this entry
        // shows.
        photoSource.closeLightbox(LightboxExitReason.REASON_EXITED_BACK_BUTTON);
    }
}

package com.dropbox.carousel.sharing;

import android.content.Intent;

import dalnoria.db1150200.analytics.NeedSpaceReason;
import dalnoria.db1150200.crashreport.DebugLog;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.payments.OverQuotaDialog;
import com.dropbox.carousel.payments.PaymentsActivity;
import com.dropbox.sync.android.AccountInfoHelper;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;
import com.dropbox.sync.android.DbxPhotoItem;

import java.util.List;

/**
 * Starts sharing a photo selection after checks in a fixed order: the selection is non-empty, the
 * account email is verified, then there is quota for the photos that exist only on the device.
 * Failing the quota check shows an over-quota dialog that leads to payments, an unverified email
 * opens the verify screen, and an empty selection only logs. Otherwise SharePhotosActivity is
 * launched with the handler, for a result when requested.
 */
public final class SharePhotosLauncher {
    private static final String TAG = SharePhotosLauncher.class.getName();

    private SharePhotosLauncher() {}

    // Only photos that exist locally count against the free space.
    private static boolean hasQuotaForPhotos(DbxCollectionsManager manager,
            List<DbxPhotoItem> photoItems) throws AuthException {
        // Sums the sizes of local-only photos; for example, local photos of 3 MB and 2 MB plus one
        // already on the server give 5 MB to check.
        long selectionSize = 0;
        for (DbxPhotoItem item : photoItems) {
            final DbxPhotoExistsOnServerOrLocal locality = item.getExistsOnServerOrLocal();
            if (locality == DbxPhotoExistsOnServerOrLocal.LOCAL_ONLY) {
                selectionSize += item.getFileSize();
            }
        }
        try {
            // A zero total skips the quota lookup, so a selection already on the server always
            // passes.
            return selectionSize == 0 || manager.getClient().cachedQuotaHasFreeSpace(selectionSize);
        } catch (AuthException e) {
            // Auth errors are rethrown for the caller, which then abandons the share.
            throw e;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    public static void share(CarouselBaseUserActivity activity,
            List<DbxPhotoItem> items,
            boolean forResult, int requestCode, SharedItemHandler handler) {
        final int numItems = items.size();
        if (numItems == 0) {
            // Nothing is started for an empty selection.
            DebugLog.logInfo(TAG, "must have some selected photos");
        } else if (AccountInfoHelper.isEmailVerified(
                activity.getAccount().getCallback().getAccountInfo())) {
            try {
                if (!hasQuotaForPhotos(activity.getCollectionsManager(), items)) {
                    final Intent intent = PaymentsActivity.createBlockedShareIntent(
                            activity);
                    OverQuotaDialog.show(activity, R.string.over_quota_send_photos_dialog_body,
                            NeedSpaceReason.NEED_SPACE_REASON_SHARE,
                            intent);
                    // The share screen is not opened while over quota.
                    return;
                }
            } catch (AuthException e) {
                // An auth failure ends the share with no screen or message.
                return;
            }
            final Intent createSharedAlbum = SharePhotosActivity.createIntent(
                    activity, items, handler);
            if (forResult) {
                activity.startActivityForResult(createSharedAlbum, requestCode);
            } else {
                activity.startActivity(createSharedAlbum);
            }
        } else {
            activity.startActivity(VerifyEmailActivity.createIntent(activity,
                    R.string.verify_email_to_share_title));
        }
    }

}

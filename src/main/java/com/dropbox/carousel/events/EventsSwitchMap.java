/*
 * Lookup tables that turn an enum constant's ordinal into a fixed case number. One table covers
 * camera upload statuses, with cases 1 to 17, and the other covers where a photo exists, with
 * cases 1 to 3. Code that switches on these enums can index a table with ordinal() and branch on
 * the stored number, so its branches do not depend on the order in which the enum declares its
 * constants. Entries start at 0, which matches no case.
 */
package com.dropbox.carousel.events;

import com.dropbox.sync.android.DbxCameraUploadStatus;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;

class EventsSwitchMap {
    /**
     * The table is sized from values().length, so every ordinal of the runtime enum is a valid
     * index, including constants that have no case here.
     */
    static final int[] $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus = new int[DbxCameraUploadStatus.values().length];
    static final int[] $SwitchMap$com$dropbox$sync$android$DbxPhotoExistsOnServerOrLocal;

    static {
        // Each assignment is guarded on its own: if a named constant is absent from the enum at
        // runtime, the NoSuchFieldError is caught and only that entry stays 0. For example, if
        // BACKING_UP had ordinal 4, index 4 would hold 1 and a switch would take case 1.
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.BACKING_UP.ordinal()] = 1;} catch (NoSuchFieldError nofield1) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.FORCED_UPLOADING_DUE_TO_PENDING_OP.ordinal()] = 2;} catch (NoSuchFieldError nofield2) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.BLOCKED_BY_QUOTA_WITH_PENDING_FORCED_UPLOADS.ordinal()] = 3;} catch (NoSuchFieldError nofield3) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.BLOCKED_BY_QUOTA_WITHOUT_PENDING_FORCED_UPLOADS.ordinal()] = 4;} catch (NoSuchFieldError nofield4) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.BATTERY_TOO_LOW.ordinal()] = 5;} catch (NoSuchFieldError nofield5) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.WAITING_FOR_BATTERY_QUOTA.ordinal()] = 6;} catch (NoSuchFieldError nofield6) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.WAITING_FOR_CHARGING.ordinal()] = 7;} catch (NoSuchFieldError nofield7) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.NO_CONNECTION.ordinal()] = 8;} catch (NoSuchFieldError nofield8) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.ROAMING.ordinal()] = 9;} catch (NoSuchFieldError nofield9) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.WAITING_FOR_WIFI.ordinal()] = 10;} catch (NoSuchFieldError nofield10) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.IDLE_UPLOADS_OFF.ordinal()] = 11;} catch (NoSuchFieldError nofield11) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.IDLE.ordinal()] = 12;} catch (NoSuchFieldError nofield12) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.IDLE_VIDEO_UPLOADS_OFF.ordinal()] = 13;} catch (NoSuchFieldError nofield13) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.WAITING_TO_RETRY.ordinal()] = 14;} catch (NoSuchFieldError nofield14) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.INITIALIZING.ordinal()] = 15;} catch (NoSuchFieldError nofield15) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.WAITING_FOR_LOCKOUT_STATE.ordinal()] = 16;} catch (NoSuchFieldError nofield16) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.LOCKED_BY_SERVER.ordinal()] = 17;} catch (NoSuchFieldError nofield17) {}
        // The second table is created inside the same static block, so both tables are filled
        // before any code can read them.
        $SwitchMap$com$dropbox$sync$android$DbxPhotoExistsOnServerOrLocal = new int[DbxPhotoExistsOnServerOrLocal.values().length];
        // LOCAL_AND_SERVER, LOCAL_ONLY and SERVER_ONLY map to 1, 2 and 3, and any other ordinal
        // reads 0.
        try{$SwitchMap$com$dropbox$sync$android$DbxPhotoExistsOnServerOrLocal[DbxPhotoExistsOnServerOrLocal.LOCAL_AND_SERVER.ordinal()] = 1;} catch (NoSuchFieldError nofield18) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxPhotoExistsOnServerOrLocal[DbxPhotoExistsOnServerOrLocal.LOCAL_ONLY.ordinal()] = 2;} catch (NoSuchFieldError nofield19) {}
        try{$SwitchMap$com$dropbox$sync$android$DbxPhotoExistsOnServerOrLocal[DbxPhotoExistsOnServerOrLocal.SERVER_ONLY.ordinal()] = 3;} catch (NoSuchFieldError nofield20) {}
    }
}

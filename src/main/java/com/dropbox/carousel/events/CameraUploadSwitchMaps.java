/*
 * Builds two lookup tables, one for DbxCameraUploadForcedUploadReason and one for
 * DbxCameraUploadStatus. Each table is indexed by a constant's ordinal and holds a small fixed
 * case number for that constant. Each table is sized from values().length at class load, so it has
 * one slot per constant present at run time. Slots are then filled one constant at a time, in
 * declaration order here, with numbers counting up from 1. For example, ROAMING's slot holds 15
 * whatever its ordinal is.
 */
package com.dropbox.carousel.events;

import com.dropbox.sync.android.DbxCameraUploadForcedUploadReason;
import com.dropbox.sync.android.DbxCameraUploadStatus;

/**
 * Holds only static state, and the static initializer fills it once when the class loads. Nothing
 * here writes to the tables after that, so a reader always sees the finished values.
 */
class CameraUploadSwitchMaps {
    /**
     * Four reasons map to 1 through 4. Slots for any other reason constant stay at the default 0,
     * which no named reason uses.
     */
    static final int[] $SwitchMap$com$dropbox$sync$android$DbxCameraUploadForcedUploadReason = new int[DbxCameraUploadForcedUploadReason.values().length];
    /**
     * Left unassigned at its declaration. The static block must create this array before it writes
     * any slots, which is why the creation comes after the reason entries.
     */
    static final int[] $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus;

    static {
        // Each assignment has its own try block. If the enum at run time lacks a named constant,
        // the NoSuchFieldError skips only that one entry, the rest still load, and that case has
        // no slot.
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadForcedUploadReason[DbxCameraUploadForcedUploadReason.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadForcedUploadReason[DbxCameraUploadForcedUploadReason.ALBUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadForcedUploadReason[DbxCameraUploadForcedUploadReason.SHARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadForcedUploadReason[DbxCameraUploadForcedUploadReason.MANUAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Created with one slot per status constant. After the fills below, a status that is not
        // listed reads as 0, and the listed ones read as 1 to 18.
        $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus = new int[DbxCameraUploadStatus.values().length];
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.IDLE_VIDEO_UPLOADS_OFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.UPLOADS_REMOTE_PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.IDLE_UPLOADS_OFF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.WAITING_TO_RETRY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.INITIALIZING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.BACKING_UP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.FORCED_UPLOADING_DUE_TO_PENDING_OP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.BLOCKED_BY_QUOTA_WITH_PENDING_FORCED_UPLOADS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.BLOCKED_BY_QUOTA_WITHOUT_PENDING_FORCED_UPLOADS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.BATTERY_TOO_LOW.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.WAITING_FOR_BATTERY_QUOTA.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.WAITING_FOR_CHARGING.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.NO_CONNECTION.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.ROAMING.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.WAITING_FOR_WIFI.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.WAITING_FOR_LOCKOUT_STATE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the last entry, so LOCKED_BY_SERVER gets 18, the highest case number in the
            // status table.
            $SwitchMap$com$dropbox$sync$android$DbxCameraUploadStatus[DbxCameraUploadStatus.LOCKED_BY_SERVER.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
    }
}

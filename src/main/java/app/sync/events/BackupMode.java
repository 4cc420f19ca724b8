/*
 * Enumerates three backup settings; ImportCoreAppSettingEvent reports one by constant name.
 */
package app.sync.events;

public enum BackupMode {
    NO_BACKUP,
    PHOTOS_ONLY,
    PHOTO_AND_VIDEOS
}

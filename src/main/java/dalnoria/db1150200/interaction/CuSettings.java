package dalnoria.db1150200.interaction;

/**
 * Camera upload settings read from the main storage app before sign-in (CuSettingsReader), to be
 * copied into the account's settings after it (AuthHelper.importCameraUploadSettings).
 */
public final class CuSettings {
    public final boolean cuEnabled;
    /** Uploads may use the cellular network. */
    public final boolean cellularEnabled;
    /** Cellular uploads have no size limit, so videos may use it too. */
    public final boolean hdrEnabled;
    public final boolean backupVideo;

    public CuSettings(boolean cuEnabled, boolean cellularEnabled, boolean hdrEnabled,
                      boolean backupVideo) {
        this.cuEnabled = cuEnabled;
        this.cellularEnabled = cellularEnabled;
        this.hdrEnabled = hdrEnabled;
        this.backupVideo = backupVideo;
    }
}

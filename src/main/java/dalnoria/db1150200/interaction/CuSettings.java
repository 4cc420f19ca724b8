package dalnoria.db1150200.interaction;

/**
 * Camera upload settings read from the companion storage app before sign-in
 * (app.carousel.interaction.CuSettingsReader), imported into the new session by AuthHelper.
 */
public final class CuSettings {
    public final boolean cuEnabled;
    public final boolean cellularEnabled;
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

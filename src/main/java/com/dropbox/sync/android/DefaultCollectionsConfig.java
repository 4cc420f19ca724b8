/*
 * Process-wide collections configuration: one lazily built instance holding thumbnail sizes and
 * camera-upload callbacks, reporting a non-tablet device and a fixed list of server-side feature
 * names. getInstance creates the instance under a static lock on its first call. Callbacks passed
 * on later calls are ignored, so the first caller's callbacks stay for the life of the process.
 */
package com.dropbox.sync.android;

import java.util.ArrayList;

public final class DefaultCollectionsConfig extends DbxCollectionsConfig {
    /**
     * Guards instance, so that concurrent first calls create only one config.
     */
    private static final Object LOCK = new Object();
    private static DefaultCollectionsConfig instance = null;
    private final ThumbSizesConfig thumbSizesConfig;
    private final DbxCamupCallbacks camupCallbacks;

    private DefaultCollectionsConfig(ThumbSizesConfig thumbSizesConfig, DbxCamupCallbacks camupCallbacks) {
        this.thumbSizesConfig = thumbSizesConfig;
        this.camupCallbacks = camupCallbacks;
    }

    @Override
    public ThumbSizesConfig getThumbSizesConfig() {
        return this.thumbSizesConfig;
    }

    @Override
    public DbxCamupCallbacks getCamupCallbacks() {
        return this.camupCallbacks;
    }

    @Override
    public boolean isTablet() {
        // Always false here, whatever device the code runs on.
        return false;
    }

    public static DefaultCollectionsConfig getInstance(DbxCamupCallbacks callbacks) {
        synchronized(LOCK) {
            if (instance == null) {
                instance = create(callbacks);
            }

            return instance;
        }
    }

    private static DefaultCollectionsConfig create(DbxCamupCallbacks callbacks) {
        // Thumbnail sizes come from the shared ThumbSizesConfig instance, not from the caller.
        ThumbSizesConfig thumbSizes = ThumbSizesConfig.getInstance();
        return new DefaultCollectionsConfig(thumbSizes, callbacks);
    }

    @Override
    public ArrayList getDefaultGandalfFeatures() {
        // A new list is built on each call, so a caller that changes it does not affect later
        // callers. The eleven names are added in a fixed order.
        ArrayList features = new ArrayList();
        this.addFeature(features, "mobile-carousel-contact-picker-room-redirect");
        this.addFeature(features, "mobile-carousel-charm");
        this.addFeature(features, "mobile-carousel-hattori");
        this.addFeature(features, "mobile-carousel-is-admin");
        this.addFeature(features, "mobile-carousel-fast-app-switch-toast");
        this.addFeature(features, "mobile-android-can-disable-fast-app-switch");
        this.addFeature(features, "mobile-carousel-admin-lockout-override");
        this.addFeature(features, "mobile-carousel-upgrade-prompt-minimum-version-code");
        this.addFeature(features, "mobile-carousel-android-lock-code-gate");
        this.addFeature(features, "mobile-carousel-new-scanner");
        this.addFeature(features, "mobile-carousel-android-folder-inclusion");
        return features;
    }

    private void addFeature(ArrayList features, String name) {
        // Each feature is a SERVER-type DbxFeatureInfo with two fresh empty lists.
        DbxFeatureInfo feature = new DbxFeatureInfo(name, GandalfFeatureType.SERVER, new ArrayList(), new ArrayList());
        features.add(feature);
    }
}

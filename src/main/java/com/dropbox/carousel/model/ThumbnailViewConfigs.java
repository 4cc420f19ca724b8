/*
 * Builds four shared thumbnail view configurations lazily, each on first request, and hands back
 * that same instance on every later call. Each getter guards its own field with its own lock, so
 * building one config never waits on another. Each config is a list of thumbnail windows, one
 * quality plus three numbers apiece, and a download policy. The default, large and grid configs
 * pair a GRID_NORMAL window with a GRID_LOW_RES window, while the fullscreen config has a single
 * FULLSCREEN window.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxThumbQuality;
import com.dropbox.sync.android.ThumbnailViewConfig;
import com.dropbox.sync.android.ThumbnailViewDownloadPolicy;
import com.dropbox.sync.android.ThumbnailWindowConfig;

import java.util.ArrayList;
import java.util.Arrays;

public final class ThumbnailViewConfigs {
    /**
     * One lock per config; the matching field is read and written only inside it, so a config
     * built on one thread is seen fully by others.
     */
    private static final Object defaultLock = new Object();
    private static final Object largeLock = new Object();
    private static final Object gridLock = new Object();
    private static final Object fullscreenLock = new Object();

    /**
     * Null until the matching getter first builds it, and never reset afterwards.
     */
    private static ThumbnailViewConfig defaultConfig = null;
    private static ThumbnailViewConfig largeConfig = null;
    private static ThumbnailViewConfig gridConfig = null;
    private static ThumbnailViewConfig fullscreenConfig = null;

    public static ThumbnailViewConfig getDefaultConfig() {
        synchronized (defaultLock) {
            if (defaultConfig == null) {
                ArrayList<ThumbnailWindowConfig> config = new ArrayList<ThumbnailWindowConfig>(Arrays.asList(
                    new ThumbnailWindowConfig(DbxThumbQuality.GRID_NORMAL, 100, 20, 20),
                    new ThumbnailWindowConfig(DbxThumbQuality.GRID_LOW_RES, 200, 20, 20)
                ));
                defaultConfig = new ThumbnailViewConfig(
                    config,
                    ThumbnailViewDownloadPolicy.ONE_PHOTO_ALL_THUMBS_AT_A_TIME);
            }
            return defaultConfig;
        }
    }

    public static ThumbnailViewConfig getLargeConfig() {
        synchronized (largeLock) {
            if (largeConfig == null) {
                // Same shape as the default config but with larger numbers in both windows.
                ArrayList<ThumbnailWindowConfig> config = new ArrayList<ThumbnailWindowConfig>(Arrays.asList(
                    new ThumbnailWindowConfig(DbxThumbQuality.GRID_NORMAL, 200, 20, 20),
                    new ThumbnailWindowConfig(DbxThumbQuality.GRID_LOW_RES, 5000, 150, 150)
                ));
                largeConfig = new ThumbnailViewConfig(
                    config,
                    ThumbnailViewDownloadPolicy.ONE_PHOTO_ALL_THUMBS_AT_A_TIME);
            }
            return largeConfig;
        }
    }

    public static ThumbnailViewConfig getGridConfig() {
        synchronized (gridLock) {
            if (gridConfig == null) {
                ArrayList<ThumbnailWindowConfig> config = new ArrayList<ThumbnailWindowConfig>(Arrays.asList(
                    new ThumbnailWindowConfig(DbxThumbQuality.GRID_NORMAL, 100, 20, 20),
                    new ThumbnailWindowConfig(DbxThumbQuality.GRID_LOW_RES, 250, 50, 50)
                ));
                gridConfig = new ThumbnailViewConfig(
                    config,
                    ThumbnailViewDownloadPolicy.ONE_PHOTO_ALL_THUMBS_AT_A_TIME);
            }
            return gridConfig;
        }
    }

    public static ThumbnailViewConfig getFullscreenConfig() {
        synchronized (fullscreenLock) {
            if (fullscreenConfig == null) {
                ArrayList<ThumbnailWindowConfig> config = new ArrayList<ThumbnailWindowConfig>(Arrays.asList(
                    new ThumbnailWindowConfig(DbxThumbQuality.FULLSCREEN, 7, 1, 1)
                ));
                // Unlike the other three configs, this one uses the
                // ONE_PHOTO_ONE_THUMB_AT_A_TIME_BLOCKING policy.
                fullscreenConfig = new ThumbnailViewConfig(
                    config,
                    ThumbnailViewDownloadPolicy.ONE_PHOTO_ONE_THUMB_AT_A_TIME_BLOCKING);
            }
            return fullscreenConfig;
        }
    }
}

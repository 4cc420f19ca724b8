/*
 * Carries the settings NativeClient passes to nativeInit: the local directory goes to the base
 * config, alongside the collections config and two callback objects. NativeClient null-checks
 * carouselListener, but its camera-upload callbacks call cameraUploadCallbacks with no check.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

import java.io.File;

@JniAccessInternal
class NativeClient$Config extends NativeClientBase.BaseConfig {
    public final DbxCollectionsConfig collectionsConfig;
    public final CarouselListener carouselListener;
    public final CameraUploadSource cameraUploadCallbacks;
    public NativeClient$Config(File fsLocalDir,
            DbxCollectionsConfig collectionsConfig,
            CarouselListener carouselListener,
            CameraUploadSource cameraUploadCallbacks) {
        super(fsLocalDir);
        this.collectionsConfig = collectionsConfig;
        this.carouselListener = carouselListener;
        this.cameraUploadCallbacks = cameraUploadCallbacks;
    }
}

package nativecore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's client (NativeClient) of a native app: it hands out the
 * account's DbxCarouselClient.
 */
@Implements(className = "com.dropbox.sync.android.NativeClient", isInAndroidSdk = false)
public class ShadowNativeClient {
    @Implementation
    protected static void nativeClassInit() {
    }

    @Implementation
    protected long nativeInit(long nativeApp,
            @ClassName("com.dropbox.sync.android.NativeClient$Config") Object config,
            @ClassName("com.dropbox.sync.android.DbxCollectionsConfig") Object collectionsConfig) {
        return Core.handle(((ShadowNativeApp.App) Core.get(nativeApp)).account);
    }

    @Implementation
    protected Object nativeGetCarouselClient(long nativeClient) {
        Core.Account account = Core.get(nativeClient);
        return account.object("carouselClient",
                () -> Core.proxy("com.dropbox.sync.android.DbxCarouselClient$CppProxy", account));
    }

    @Implementation
    protected void nativeFree(long nativeClient) {
        Core.free(nativeClient);
    }

    // photos (issue 10): thumbnails of the camera-roll photos the app handed the core.
    @Implementation
    protected int nativeGetThumbnailInView(long nativeClient, String viewId, long luid,
            com.dropbox.sync.android.DbxThumbQuality quality, com.dropbox.sync.android.DbxThumbnailInOut out) {
        return PhotosCalls.thumbnail(Core.<Core.Account>get(nativeClient), luid, out);
    }
}

package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stands in for the native core's handle on a cancellable download: cancel marks it, and a
 * download made with a cancelled handle ends as cancelled.
 */
@Implements(className = "com.dropbox.sync.android.RequestCancellationHandle$CppProxy", isInAndroidSdk = false)
public class ShadowRequestCancellationHandle {
    static Object create() {
        return Core.proxy("com.dropbox.sync.android.RequestCancellationHandle$CppProxy", new AtomicBoolean());
    }

    static boolean cancelled(Object handle) {
        try {
            java.lang.reflect.Field ref = handle.getClass().getDeclaredField("nativeRef");
            ref.setAccessible(true);
            return Core.<AtomicBoolean>get(ref.getLong(handle)).get();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void nativeDestroy(long ref) {
    }

    @Implementation
    protected void native_cancel(long ref) {
        Core.<AtomicBoolean>get(ref).set(true);
    }
}

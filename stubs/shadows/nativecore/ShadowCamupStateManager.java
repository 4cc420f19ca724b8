package nativecore;

import com.dropbox.sync.android.CameraUploadStateListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the native core's camera-upload state manager of an account: the state follows
 * the camera roll and the account's backup choice ({@link SettingsCalls#cameraUploadState}).
 */
@Implements(className = "com.dropbox.sync.android.CamupStateManager$CppProxy", isInAndroidSdk = false)
public class ShadowCamupStateManager {
    static final class State {
        final Core.Account account;
        final List<CameraUploadStateListener> listeners = new CopyOnWriteArrayList<CameraUploadStateListener>();

        State(Core.Account account) {
            this.account = account;
        }
    }

    static Object create(Core.Account account) {
        return account.object("CamupStateManager",
                () -> Core.proxy("com.dropbox.sync.android.CamupStateManager$CppProxy", new State(account)));
    }

    @Implementation
    protected void nativeDestroy(long ref) {
    }

    @Implementation
    protected void native_registerStateListener(long ref, CameraUploadStateListener listener) {
        State state = Core.get(ref);
        state.listeners.add(listener);
    }

    @Implementation
    protected void native_unregisterStateListener(long ref, CameraUploadStateListener listener) {
        State state = Core.get(ref);
        state.listeners.remove(listener);
    }

    @Implementation
    protected Object native_getCameraUploadState(long ref) {
        State state = Core.get(ref);
        return SettingsCalls.cameraUploadState(state.account);
    }
}

package nativecore;

import java.util.ArrayList;

import com.dropbox.sync.android.DbxHttpStatus;
import com.dropbox.sync.android.DbxLoginInfo;
import com.dropbox.sync.android.DbxLoginResult;
import com.dropbox.sync.android.DbxLoginResultWStatus;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's environment extras (EnvExtras): device-wide flags and the
 * localization callbacks the app hands in, and sign-in: there is no server, so the account typed
 * in is accepted (see {@link Accounts}); a request without an email or password gets the 400 a
 * server answers it with.
 */
@Implements(className = "com.dropbox.sync.android.EnvExtras$CppProxy", isInAndroidSdk = false)
public class ShadowEnvExtras {
    /** The device's Gandalf (no user), made by gandalfInit. */
    private static Object deviceGandalf;

    private static ShadowNativeEnv.Env env(long ref) {
        return Core.get(ref);
    }

    @Implementation
    protected void native_init(long ref,
            @ClassName("com.dropbox.sync.android.DbxAvailableBytesComputer") Object computer,
            @ClassName("com.dropbox.sync.android.PerfTracer") Object perfTracer) {
    }

    @Implementation
    protected void native_gandalfInit(long ref, String headerName, ArrayList requesterCohorts) {
        env(ref).gandalfHeader = headerName;
        if (deviceGandalf == null) {
            deviceGandalf = ShadowGandalf.create(null);
        }
    }

    @Implementation
    protected Object native_getGandalfInstance(long ref) {
        return deviceGandalf;
    }

    @Implementation
    protected void native_initializeLocalizationCallbacks(long ref,
            @ClassName("com.dropbox.sync.android.DbxLocalizationCallbacks") Object callbacks) {
        env(ref).localizationCallbacks = callbacks;
    }

    @Implementation
    protected DbxLoginResultWStatus native_login(long ref, String deviceName, String email, String password) {
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            return new DbxLoginResultWStatus(new DbxHttpStatus(400, null), null);
        }
        Core.Account account = Accounts.signIn(email);
        DbxLoginInfo info;
        synchronized (account) {
            info = new DbxLoginInfo(account.uid, account.tokenKey, account.tokenSecret, Accounts.info(account));
        }
        return new DbxLoginResultWStatus(new DbxHttpStatus(200, null), new DbxLoginResult(false, info, null));
    }

    // The device's battery and network as the app hands them on (camera-upload state).

    @Implementation
    protected void native_setBatteryChargingState(long ref, com.dropbox.sync.android.DbxChargingState state) {
        ShadowCamupStateManager.setDevice(null, state, null);
        ShadowCamupStateManager.changed();
    }

    @Implementation
    protected void native_setBatteryLevel(long ref, com.dropbox.sync.android.DbxBatteryLevel level) {
        ShadowCamupStateManager.setDevice(level, null, null);
        ShadowCamupStateManager.changed();
    }

    @Implementation
    protected void native_setNetworkStatus(long ref, com.dropbox.sync.android.DbxNetworkStatus status) {
        ShadowCamupStateManager.setDevice(null, null, status);
        ShadowCamupStateManager.changed();
    }
}

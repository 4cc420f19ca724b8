package nativecore;

import java.util.ArrayList;

import com.dropbox.sync.android.DbxAccountInfoResult;
import com.dropbox.sync.android.DbxHttpStatus;
import com.dropbox.sync.android.DbxLoginInfo;
import com.dropbox.sync.android.DbxLoginInfoWStatus;
import com.dropbox.sync.android.DbxLoginResult;
import com.dropbox.sync.android.DbxLoginResultWStatus;
import com.dropbox.sync.android.DbxTwofactorInfo;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's environment extras (EnvExtras): device-wide flags and the
 * localization callbacks the app hands in, and the account requests: sign-in (see
 * {@link Accounts}) with its second step, account creation, password reset and the account info of
 * a token. A request without an email or password gets the 400 a server answers it with, a wrong
 * password or an unknown token 401, a wrong code or an address that has an account already 400.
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
        if (!Accounts.checkPassword(email, password)) {
            return new DbxLoginResultWStatus(new DbxHttpStatus(401, null), null);
        }
        DbxTwofactorInfo twoStep = Accounts.challenge(email);
        if (twoStep != null) {
            return new DbxLoginResultWStatus(new DbxHttpStatus(200, null), new DbxLoginResult(true, null, twoStep));
        }
        return new DbxLoginResultWStatus(new DbxHttpStatus(200, null),
                new DbxLoginResult(false, loginInfo(Accounts.signIn(email)), null));
    }

    private static DbxLoginInfo loginInfo(Core.Account account) {
        synchronized (account) {
            return new DbxLoginInfo(account.uid, account.tokenKey, account.tokenSecret, Accounts.info(account));
        }
    }

    @Implementation
    protected DbxHttpStatus native_twofactorResend(long ref, String checkpointToken) {
        return new DbxHttpStatus(Accounts.sendCode(checkpointToken) ? 200 : 401, null);
    }

    @Implementation
    protected DbxLoginInfoWStatus native_twofactorVerify(long ref, String checkpointToken, String code) {
        String email = Accounts.checkpoint(checkpointToken);
        if (email == null) {
            return new DbxLoginInfoWStatus(new DbxHttpStatus(401, null), null);
        }
        if (!Accounts.verify(checkpointToken, code)) {
            return new DbxLoginInfoWStatus(new DbxHttpStatus(400, null), null);
        }
        return new DbxLoginInfoWStatus(new DbxHttpStatus(200, null), loginInfo(Accounts.signIn(email)));
    }

    @Implementation
    protected void native_passwordReset(long ref, String email) {
        Accounts.resetMailSent(email);
    }

    @Implementation
    protected DbxLoginInfoWStatus native_createAccount(long ref, String deviceName, String email, String password,
            String fullName, String referral) {
        Core.Account account = email == null || email.trim().isEmpty() || password == null || password.isEmpty()
                ? null : Accounts.create(email, password, fullName);
        if (account == null) {
            return new DbxLoginInfoWStatus(new DbxHttpStatus(400, null), null);
        }
        return new DbxLoginInfoWStatus(new DbxHttpStatus(200, null), loginInfo(account));
    }

    /** The info of the account with this uid (the OAuth header) and token key (the cookie). */
    @Implementation
    protected DbxAccountInfoResult native_accountInfo(long ref, String uid, String tokenKey) {
        Core.Account account;
        synchronized (Core.class) {
            account = Core.accounts.get(uid);
        }
        if (account == null || tokenKey == null || !tokenKey.equals(account.tokenKey)) {
            return new DbxAccountInfoResult(null, new DbxHttpStatus(401, null));
        }
        synchronized (account) {
            return new DbxAccountInfoResult(Accounts.info(account), null);
        }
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

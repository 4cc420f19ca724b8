package nativecore;

import com.dropbox.sync.android.DbxAccountInfo2;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native core's app (NativeApp): one per linked account, made from the user id
 * and token the app hands in; it keeps the account info the app pushes and answers from it.
 */
@Implements(className = "com.dropbox.sync.android.NativeApp", isInAndroidSdk = false)
public class ShadowNativeApp {
    /** A native app: the account it runs for, the directory the app gave it and its environment. */
    public static final class App {
        public final Core.Account account;
        public final String directory;
        /** The app's NativeApp, which the core tells when the account's details changed. */
        final Object nativeApp;
        final ShadowNativeEnv.Env env;

        App(Core.Account account, String directory, Object nativeApp, ShadowNativeEnv.Env env) {
            this.account = account;
            this.directory = directory;
            this.nativeApp = nativeApp;
            this.env = env;
        }
    }

    private static final List<App> apps = new ArrayList<App>();

    @RealObject
    private Object realApp;

    /** The account's details changed at the service: each of its native apps asks the app to read them again. */
    static void accountInfoChanged(Core.Account account) {
        callEach(account, false, "onNeedAccountInfoUpdate");
    }

    /** The core computes the account's state: each of its native apps' environments asks the app for the network state. */
    static void refreshNetworkState(Core.Account account) {
        callEach(account, true, "refreshNetworkStateCallback");
    }

    /** Calls the app's callback on each native app of the account (or on its environment). */
    private static void callEach(Core.Account account, boolean onEnv, String callback) {
        List<App> running;
        synchronized (apps) {
            running = new ArrayList<App>(apps);
        }
        for (App app : running) {
            if (app.account == account) {
                Object target = onEnv ? app.env.nativeEnv : app.nativeApp;
                try {
                    java.lang.reflect.Method method = target.getClass().getDeclaredMethod(callback);
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Implementation
    protected static void nativeClassInit() {
    }

    @Implementation
    protected long nativeInitOAuth1(long nativeEnv, String oauthToken, String oauthTokenSecret,
            String userId, String rootImageNameDir) {
        Core.Account account = Core.account(userId);
        account.tokenKey = oauthToken;
        account.tokenSecret = oauthTokenSecret;
        App app = new App(account, rootImageNameDir, realApp, Core.<ShadowNativeEnv.Env>get(nativeEnv));
        synchronized (apps) {
            apps.add(app);
        }
        return Core.handle(app);
    }

    @Implementation
    protected long nativeInitOAuth2(long nativeEnv, String oauthToken, String userId, String rootImageNameDir) {
        return nativeInitOAuth1(nativeEnv, oauthToken, null, userId, rootImageNameDir);
    }

    @Implementation
    protected void nativeAccountUpdateInfo(long nativeHandle, DbxAccountInfo2 accountInfo) {
        Core.Account account = ((App) Core.get(nativeHandle)).account;
        synchronized (account) {
            account.email = accountInfo.getEmail();
            account.displayName = accountInfo.getDisplayName();
        }
    }

    @Implementation
    protected Object nativeGetAccountInfo(long nativeApp,
            @ClassName("com.dropbox.sync.android.NativeApp$AccountInfoBuilder") Object builder) {
        Core.Account account = ((App) Core.get(nativeApp)).account;
        try {
            // The builder hands its five strings on as DbxAccountInfo's (userId, displayName,
            // userName, orgName, rawJson): the email is the user name, the JSON the account's.
            return builder.getClass()
                    .getMethod("create", String.class, String.class, String.class, String.class, String.class)
                    .invoke(builder, account.uid, account.displayName, account.email, null,
                            Accounts.json(account));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void nativeFree(long nativeApp) {
        Core.free(nativeApp);
    }
}

package nativecore;

import com.dropbox.sync.android.DbxAccountInfo2;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's app (NativeApp): one per linked account, made from the user id
 * and token the app hands in; it keeps the account info the app pushes and answers from it.
 */
@Implements(className = "com.dropbox.sync.android.NativeApp", isInAndroidSdk = false)
public class ShadowNativeApp {
    /** A native app: the account it runs for and the directory the app gave it. */
    public static final class App {
        public final Core.Account account;
        public final String directory;

        App(Core.Account account, String directory) {
            this.account = account;
            this.directory = directory;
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
        return Core.handle(new App(account, rootImageNameDir));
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

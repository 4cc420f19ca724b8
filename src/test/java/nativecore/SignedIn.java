package nativecore;

import android.content.Context;
import android.provider.Settings;

import com.dropbox.sync.android.AppConfig;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.Dropbox;
import com.dropbox.sync.android.DropboxHelper;

/**
 * For tests of a signed-in account's jobs below the screens: signs the email in with the native
 * core's stand-in and links it through the sync layer as the app's sign-in does, giving the
 * account's collections manager.
 */
public final class SignedIn {
    private SignedIn() {}

    public static DbxCollectionsManager collections(Context context, String email) throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5d2c9e01a7b43f68");
        Dropbox dropbox = DropboxHelper.initializeDropbox(context,
                new AppConfig("key", "secret", false, true, "test"));
        Core.Account account = Accounts.signIn(email);
        DbxAccount linked = DropboxHelper.createAccount(dropbox, account.uid, account.tokenKey,
                account.tokenSecret, Accounts.info(account));
        return DbxCollectionsManager.forAccount(linked);
    }
}

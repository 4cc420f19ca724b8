package device;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * Stands in for the phone's AccountManager where Robolectric's falls short: an account added with
 * user data holding null values is added, those keys reading back null, as the phone does
 * (Robolectric's throws on them; the app's shared account moves to a new account with such data).
 */
@Implements(AccountManager.class)
public class ShadowNullTolerantAccountManager extends ShadowAccountManager {
    @Implementation
    protected boolean addAccountExplicitly(Account account, String password, Bundle userdata) {
        Bundle kept = userdata == null ? null : new Bundle();
        if (userdata != null) {
            for (String key : userdata.keySet()) {
                if (userdata.get(key) != null) {
                    kept.putString(key, userdata.get(key).toString());
                }
            }
        }
        return super.addAccountExplicitly(account, password, kept);
    }
}

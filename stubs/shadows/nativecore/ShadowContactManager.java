package nativecore;

import com.dropbox.sync.android.DbxContactType;
import com.dropbox.sync.android.DbxContactV2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stands in for the native core's contact manager of an account: the signed-in account is "me",
 * and every account the process knows is a contact (by account id or email) with its name.
 */
@Implements(className = "com.dropbox.sync.android.ContactManagerV2$CppProxy", isInAndroidSdk = false)
public class ShadowContactManager {
    static DbxContactV2 contact(Core.Account account, boolean me) {
        String name = account.displayName != null ? account.displayName : account.email;
        return new DbxContactV2(name, name, "", new ArrayList<String>(Collections.singletonList(account.email)),
                new ArrayList<String>(), new ArrayList<String>(), account.email, DbxContactType.DROPBOX_ACCOUNT,
                account.uid, null, false, 0, name, false, me, null, true, new ArrayList<Object>(), null);
    }

    @Implementation
    protected Object native_getMeContact(long ref) {
        return contact((Core.Account) Core.get(ref), true);
    }

    @Implementation
    protected Object native_getContactByAccountId(long ref, String accountId) {
        Core.Account account = Core.accounts.get(accountId);
        return account == null ? null : contact(account, account == Core.get(ref));
    }

    @Implementation
    protected Object native_getContactByEmail(long ref, String email) {
        for (Core.Account account : Core.accounts.values()) {
            if (email.equalsIgnoreCase(account.email)) {
                return contact(account, account == Core.get(ref));
            }
        }
        return null;
    }
}

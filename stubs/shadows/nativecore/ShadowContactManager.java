package nativecore;

import com.dropbox.sync.android.DbxContactType;
import com.dropbox.sync.android.DbxContactV2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.util.Base64;

import com.dropbox.sync.android.DbxAccountPhoto;
import com.dropbox.sync.android.DbxContactPhotoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Collections;

/**
 * Stands in for the native core's contact manager of an account: the signed-in account is "me",
 * and every account the process knows is a contact (by account id or email) with its name. The
 * account photo set (base64 JPEG) is kept for the account and answered back, to its listeners too.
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

    private static final List<DbxContactPhotoListener> photoListeners = new ArrayList<DbxContactPhotoListener>();

    static DbxAccountPhoto photo(String accountId) {
        Core.Account account = Core.accounts.get(accountId);
        Object data = account == null ? null : account.clientState.get("accountPhoto");
        return data == null ? new DbxAccountPhoto(new byte[0], false)
                : new DbxAccountPhoto(Base64.decode((String) data, Base64.NO_WRAP), true);
    }

    @Implementation
    protected void native_setAccountPhoto(long ref, String photoData) {
        Core.Account account = Core.get(ref);
        List<DbxContactPhotoListener> listeners;
        synchronized (photoListeners) {
            account.clientState.put("accountPhoto", photoData);
            listeners = new ArrayList<DbxContactPhotoListener>(photoListeners);
        }
        for (DbxContactPhotoListener listener : listeners) {
            if (account.uid.equals(listener.getAccountId())) {
                listener.onUpdate(photo(account.uid));
            }
        }
    }

    @Implementation
    protected Object native_getAccountPhoto(long ref, String accountId) {
        synchronized (photoListeners) {
            return photo(accountId);
        }
    }

    @Implementation
    protected void native_registerAccountPhotoListener(long ref, DbxContactPhotoListener listener,
            boolean notifyCurrent) {
        synchronized (photoListeners) {
            photoListeners.add(listener);
        }
        if (notifyCurrent) {
            listener.onUpdate(photo(listener.getAccountId()));
        }
    }

    @Implementation
    protected void native_unregisterAccountPhotoListener(long ref, DbxContactPhotoListener listener) {
        synchronized (photoListeners) {
            photoListeners.remove(listener);
        }
    }
}

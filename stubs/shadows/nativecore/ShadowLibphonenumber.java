package nativecore;

import com.dropbox.sync.android.DbxLibphonenumberCallbacks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's phone number library of an account: it keeps the parser the
 * app registers (the core parses numbers through it).
 */
@Implements(className = "com.dropbox.sync.android.DbxLibphonenumber$CppProxy", isInAndroidSdk = false)
public class ShadowLibphonenumber {
    @Implementation
    protected void native_registerCallbacks(long ref, DbxLibphonenumberCallbacks callbacks) {
        Core.Account account = Core.get(ref);
        synchronized (account) {
            account.clientState.put("phoneNumberParser", callbacks);
        }
    }
}

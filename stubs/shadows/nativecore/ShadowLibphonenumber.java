package nativecore;

import com.dropbox.sync.android.DbxLibphonenumberCallbacks;
import com.dropbox.sync.android.DbxPhoneNumber;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Stands in for the native core's phone number helper of an account: it parses with the parser
 * the app registers (registerCallbacks), in the default country the app set (the device's
 * country until then).
 */
@Implements(className = "com.dropbox.sync.android.DbxLibphonenumber$CppProxy", isInAndroidSdk = false)
public class ShadowLibphonenumber {
    static final class State {
        DbxLibphonenumberCallbacks callbacks;
        String countryCode = Locale.getDefault().getCountry();
    }

    static Object create(Core.Account account) {
        return Core.proxy("com.dropbox.sync.android.DbxLibphonenumber$CppProxy", new State());
    }

    private static State s(long ref) {
        return Core.get(ref);
    }

    @Implementation
    protected void nativeDestroy(long ref) {
    }

    @Implementation
    protected void native_registerCallbacks(long ref, DbxLibphonenumberCallbacks callbacks) {
        synchronized (s(ref)) {
            s(ref).callbacks = callbacks;
        }
    }

    @Implementation
    protected DbxPhoneNumber native_parse(long ref, String number) {
        State state = s(ref);
        synchronized (state) {
            return state.callbacks == null ? null : state.callbacks.parse(number, state.countryCode);
        }
    }

    @Implementation
    protected ArrayList native_batchParse(long ref, ArrayList numbers) {
        State state = s(ref);
        synchronized (state) {
            return state.callbacks == null ? null : state.callbacks.batchParse(numbers, state.countryCode);
        }
    }

    @Implementation
    protected void native_setDefaultCountryCode(long ref, String countryCode) {
        synchronized (s(ref)) {
            s(ref).countryCode = countryCode;
        }
    }

    @Implementation
    protected String native_getDefaultCountryCode(long ref) {
        synchronized (s(ref)) {
            return s(ref).countryCode;
        }
    }
}

package nativecore;

import com.dropbox.sync.android.DbxLibphonenumberCallbacks;
import com.dropbox.sync.android.DbxPhoneNumber;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Stands in for the native core's phone number library of an account: it keeps the parser the
 * app registers and parses numbers through it, in the default country the app set (the device's
 * country until then).
 */
@Implements(className = "com.dropbox.sync.android.DbxLibphonenumber$CppProxy", isInAndroidSdk = false)
public class ShadowLibphonenumber {
    private static final String PARSER = "phoneNumberParser";
    private static final String COUNTRY = "phoneNumberCountry";

    @Implementation
    protected void native_registerCallbacks(long ref, DbxLibphonenumberCallbacks callbacks) {
        Core.Account account = Core.get(ref);
        synchronized (account) {
            account.clientState.put(PARSER, callbacks);
        }
    }

    private static DbxLibphonenumberCallbacks parser(Core.Account account) {
        return (DbxLibphonenumberCallbacks) account.clientState.get(PARSER);
    }

    private static String country(Core.Account account) {
        String country = (String) account.clientState.get(COUNTRY);
        return country != null ? country : Locale.getDefault().getCountry();
    }

    @Implementation
    protected DbxPhoneNumber native_parse(long ref, String number) {
        Core.Account account = Core.get(ref);
        synchronized (account) {
            return parser(account) == null ? null : parser(account).parse(number, country(account));
        }
    }

    @Implementation
    protected ArrayList native_batchParse(long ref, ArrayList numbers) {
        Core.Account account = Core.get(ref);
        synchronized (account) {
            return parser(account) == null ? null : parser(account).batchParse(numbers, country(account));
        }
    }

    @Implementation
    protected void native_setDefaultCountryCode(long ref, String countryCode) {
        Core.Account account = Core.get(ref);
        synchronized (account) {
            account.clientState.put(COUNTRY, countryCode);
        }
    }

    @Implementation
    protected String native_getDefaultCountryCode(long ref) {
        Core.Account account = Core.get(ref);
        synchronized (account) {
            return country(account);
        }
    }
}

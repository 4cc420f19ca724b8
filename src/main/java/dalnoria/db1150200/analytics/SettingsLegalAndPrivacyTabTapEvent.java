package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class SettingsLegalAndPrivacyTabTapEvent extends c {

    /**
     * Sends the tab constant name, for example "LEGAL_AND_PRIVACY_TAB_TOS". A null value throws
     * NullPointerException.
     */
    public SettingsLegalAndPrivacyTabTapEvent setTabType(final LegalAndPrivacyTab value) { a("tab_type", value.toString()); return this; }

    @Override public void a(final cb acct) {
        a("event", "settings.legal_and_privacy_tab_tap_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "settings.legal_and_privacy_tab_tap_event");
        super.a(acct, provider);
    }
}

/*
 * Records which legal and privacy tab was tapped and submits it under a fixed event name on either
 * path.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SettingsLegalAndPrivacyTabTapEvent extends LedgerEvent {

    /**
     * For example, LEGAL_AND_PRIVACY_TAB_TOS is stored as that text; null throws
     * NullPointerException at toString.
     */
    public SettingsLegalAndPrivacyTabTapEvent setTabType(final LegalAndPrivacyTab value) { put("tab_type", value.toString()); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "settings.legal_and_privacy_tab_tap_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "settings.legal_and_privacy_tab_tap_event");
        super.submitTo(acct, provider);
    }
}

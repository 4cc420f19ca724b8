/*
 * Reports an imported backup setting as a ledger event, naming it on submit.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ImportCoreAppSettingEvent extends LedgerEvent {
    public ImportCoreAppSettingEvent setSetting(BackupMode setting) {
        // Stores the BackupMode constant name, e.g. PHOTOS_ONLY; passing null throws
        // NullPointerException.
        put("setting", setting.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camup.import_core_app_setting");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "camup.import_core_app_setting");
        super.submitTo(account, ledgerProvider);
    }
}

package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ImportCoreAppSettingEvent extends c {
    /**
     * A null setting throws NullPointerException; otherwise the BackupMode constant name is sent.
     */
    public ImportCoreAppSettingEvent setSetting(BackupMode setting) {
        a("setting", setting.toString());
        return this;
    }

    /**
     * Name set before delegating, in both overloads.
     */
    @Override
    public void a(cb account) {
        a("event", "camup.import_core_app_setting");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "camup.import_core_app_setting");
        super.a(account, ledgerProvider);
    }
}

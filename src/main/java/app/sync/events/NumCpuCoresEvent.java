/*
 * Reports a CPU core count lookup as a ledger event holding the count and a success flag, naming
 * the event on submit.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class NumCpuCoresEvent extends LedgerEvent {
    public NumCpuCoresEvent setNum(int num) {
        // A count of 8 is stored as "8"; the success flag has its own key, so each can be set on
        // its own.
        put("num", Integer.toString(num));
        return this;
    }
    public NumCpuCoresEvent setSucceeded(boolean succeeded) {
        put("succeeded", (succeeded) ? "true" : "false");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "system_info.get_num_cpu_cores");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "system_info.get_num_cpu_cores");
        super.submitTo(account, ledgerProvider);
    }
}

/*
 * Reports the result of a maximum CPU frequency lookup as a ledger event with the frequency text
 * and whether the lookup succeeded.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MaxCpuFrequencyEvent extends LedgerEvent {
    public MaxCpuFrequencyEvent setFreq(String freq) {
        put("freq", freq);
        return this;
    }
    public MaxCpuFrequencyEvent setSucceeded(boolean succeeded) {
        // Stored as true or false text and apart from freq, so a failed lookup can still be sent
        // with whatever frequency string was set.
        put("succeeded", (succeeded) ? "true" : "false");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "system_info.get_max_cpu_frequency");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "system_info.get_max_cpu_frequency");
        super.submitTo(account, ledgerProvider);
    }
}

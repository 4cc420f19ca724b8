package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class MaxCpuFrequencyEvent extends c {
    /**
     * Frequency is passed as a string unchanged, so its units and format come from the caller.
     */
    public MaxCpuFrequencyEvent setFreq(String freq) {
        a("freq", freq);
        return this;
    }
    public MaxCpuFrequencyEvent setSucceeded(boolean succeeded) {
        a("succeeded", (succeeded) ? "true" : "false");
        return this;
    }

    /**
     * Name set before super in both overloads.
     */
    @Override
    public void a(cb account) {
        a("event", "system_info.get_max_cpu_frequency");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "system_info.get_max_cpu_frequency");
        super.a(account, ledgerProvider);
    }
}

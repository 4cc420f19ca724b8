package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class NumCpuCoresEvent extends c {
    /**
     * Core count is sent as decimal text; succeeded as "true" or "false".
     */
    public NumCpuCoresEvent setNum(int num) {
        a("num", Integer.toString(num));
        return this;
    }
    public NumCpuCoresEvent setSucceeded(boolean succeeded) {
        a("succeeded", (succeeded) ? "true" : "false");
        return this;
    }

    /**
     * Both overloads set this name before delegating.
     */
    @Override
    public void a(cb account) {
        a("event", "system_info.get_num_cpu_cores");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "system_info.get_num_cpu_cores");
        super.a(account, ledgerProvider);
    }
}

package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class MassDeleteLaunchEvent extends c {
    /**
     * Records NOTIFICATION or SETTINGS; null throws NullPointerException.
     */
    public MassDeleteLaunchEvent setSource(EntryPoint source) {
        a("source", source.toString());
        return this;
    }

    /**
     * Both paths use the same name.
     */
    @Override
    public void a(cb account) {
        a("event", "mass_delete.launch");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "mass_delete.launch");
        super.a(account, provider);
    }
}

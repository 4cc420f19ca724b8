package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * No fields of its own; only the event name is added before super.
 */
public class TurnOffCuForFirstLaunchEvent extends c {

    @Override
    public void a(cb account) {
        a("event", "camup.turn_off_cu_for_first_launch");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "camup.turn_off_cu_for_first_launch");
        super.a(account, ledgerProvider);
    }
}

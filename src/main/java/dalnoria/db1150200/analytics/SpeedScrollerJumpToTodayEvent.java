/*
 * Records use of the speed scroller's jump-to-today action. It carries only the event name, which
 * both submit paths write before the superclass call.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SpeedScrollerJumpToTodayEvent extends LedgerEvent {
    @Override
    public void submit(DbxAccount account) {
        this.put("event", "speed_scroller.jump_to_today");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "speed_scroller.jump_to_today");
        super.submitTo(account, provider);
    }
}

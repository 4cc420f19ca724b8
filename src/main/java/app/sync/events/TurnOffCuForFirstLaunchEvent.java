/*
 * A ledger event with no fields of its own; submit and submitTo only set its event name and
 * delegate to the base class.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class TurnOffCuForFirstLaunchEvent extends LedgerEvent {

    @Override
    public void submit(DbxAccount account) {
        put("event", "camup.turn_off_cu_for_first_launch");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "camup.turn_off_cu_for_first_launch");
        super.submitTo(account, ledgerProvider);
    }
}

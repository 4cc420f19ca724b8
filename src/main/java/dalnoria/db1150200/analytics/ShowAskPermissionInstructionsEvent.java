/*
 * Logs mass_delete.show_ask_permission_instructions with the SD card label length set by
 * setSdCardLabelLength; both submit overrides add the event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ShowAskPermissionInstructionsEvent extends LedgerEvent {
    public ShowAskPermissionInstructionsEvent setSdCardLabelLength(int sdCardLabelLength) {
        // Only the length is sent, as decimal text such as "8"; a length of 0 gives "0".
        put("sd_card_label_length", Integer.toString(sdCardLabelLength));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "mass_delete.show_ask_permission_instructions");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "mass_delete.show_ask_permission_instructions");
        super.submitTo(account, provider);
    }
}

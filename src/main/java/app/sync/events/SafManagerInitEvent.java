/*
 * Summarizes storage volume discovery as a ledger event: whether volumes could be listed, how many
 * exist, how many are valid external volumes and how many have URIs. Counts become decimal strings
 * and the flag becomes true or false; the event name is set on submit.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SafManagerInitEvent extends LedgerEvent {
    public SafManagerInitEvent setCanGetStorageVolumes(boolean canGetStorageVolumes) {
        // Recorded apart from the counts, so a false flag can be sent alongside counts of 0.
        put("can_get_storage_volumes", (canGetStorageVolumes) ? "true" : "false");
        return this;
    }
    public SafManagerInitEvent setNumberStorageVolumes(int numberStorageVolumes) {
        // The three counts are separate keys; for example, 3 volumes, 2 valid external and 1 with
        // a URI become "3", "2" and "1".
        put("number_storage_volumes", Integer.toString(numberStorageVolumes));
        return this;
    }
    public SafManagerInitEvent setNumberValidExternalStorageVolumes(int numberValidExternalStorageVolumes) {
        put("number_valid_external_storage_volumes", Integer.toString(numberValidExternalStorageVolumes));
        return this;
    }
    public SafManagerInitEvent setNumberStorageVolumesWeHaveUrisFor(int numberStorageVolumesWeHaveUrisFor) {
        put("number_storage_volumes_we_have_uris_for", Integer.toString(numberStorageVolumesWeHaveUrisFor));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "mass_delete_storage_volumes.saf_manager_init");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "mass_delete_storage_volumes.saf_manager_init");
        super.submitTo(account, ledgerProvider);
    }
}

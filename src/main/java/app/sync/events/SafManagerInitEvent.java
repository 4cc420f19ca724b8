package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Three counts as decimal text plus one boolean as "true" or "false".
 */
public class SafManagerInitEvent extends c {
    public SafManagerInitEvent setCanGetStorageVolumes(boolean canGetStorageVolumes) {
        a("can_get_storage_volumes", (canGetStorageVolumes) ? "true" : "false");
        return this;
    }
    public SafManagerInitEvent setNumberStorageVolumes(int numberStorageVolumes) {
        a("number_storage_volumes", Integer.toString(numberStorageVolumes));
        return this;
    }
    public SafManagerInitEvent setNumberValidExternalStorageVolumes(int numberValidExternalStorageVolumes) {
        a("number_valid_external_storage_volumes", Integer.toString(numberValidExternalStorageVolumes));
        return this;
    }
    public SafManagerInitEvent setNumberStorageVolumesWeHaveUrisFor(int numberStorageVolumesWeHaveUrisFor) {
        a("number_storage_volumes_we_have_uris_for", Integer.toString(numberStorageVolumesWeHaveUrisFor));
        return this;
    }

    /**
     * Event name is passed ahead of super in both overloads, same as the other events.
     */
    @Override
    public void a(cb account) {
        a("event", "mass_delete_storage_volumes.saf_manager_init");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "mass_delete_storage_volumes.saf_manager_init");
        super.a(account, ledgerProvider);
    }
}

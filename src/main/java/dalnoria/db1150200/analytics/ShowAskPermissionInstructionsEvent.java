package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ShowAskPermissionInstructionsEvent extends c {
    /**
     * The label itself is never recorded, only the given length as a decimal string, so an empty
     * label logs "0".
     */
    public ShowAskPermissionInstructionsEvent setSdCardLabelLength(int sdCardLabelLength) {
        a("sd_card_label_length", Integer.toString(sdCardLabelLength));
        return this;
    }

    /**
     * Both paths use the same event name.
     */
    @Override
    public void a(cb account) {
        a("event", "mass_delete.show_ask_permission_instructions");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "mass_delete.show_ask_permission_instructions");
        super.a(account, provider);
    }
}

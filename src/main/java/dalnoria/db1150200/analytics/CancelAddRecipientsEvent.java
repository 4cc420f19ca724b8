package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Both overrides of a pass the same event name before calling the superclass; edit them together
 * so both call paths report alike.
 */
public class CancelAddRecipientsEvent extends c {
    public CancelAddRecipientsEvent setNumExistingRecipients(int numExistingRecipients) {
        // Sent as decimal text, so 3 becomes "3".
        this.a("num_existing_recipients", Integer.toString(numExistingRecipients));
        return this;
    }

    @Override
    public void a(cb account) {
        this.a("event", "shared_albums.cancel_add_recipients_to_new_shared_album");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "shared_albums.cancel_add_recipients_to_new_shared_album");
        super.a(account, provider);
    }
}

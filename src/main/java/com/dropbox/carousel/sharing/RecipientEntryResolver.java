/*
 * Rewrites recipient entries whose e() is -1 into ones with a delivery type and an account id; any
 * other entry is returned unchanged. Text that passes the edit text's isValidRecipient after
 * restoreSpaces is looked up as a phone number and marked SMS. Anything else is looked up as an
 * email and marked EMAIL. A found contact supplies the account id, otherwise the id is empty.
 */
package com.dropbox.carousel.sharing;

import com.android.ex.chips.RecipientEntry;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.widget.ContactEditTextView;
import com.dropbox.carousel.widget.RecipientTransformer;
import com.dropbox.sync.android.DbxContactV2;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

class RecipientEntryResolver implements RecipientTransformer {
    final RecipientController controller;
    final ContactEditTextView editText;
    final UserSession session;

    RecipientEntryResolver(
        RecipientController controller, ContactEditTextView editText, UserSession session
    ) {
        this.controller = controller;
        this.editText = editText;
        this.session = session;
    }

    @Override
    public RecipientEntry transform(RecipientEntry entry) {
        // Only entries whose e() returns -1 are rebuilt.
        if (entry.e() == -1) {
            String dest = entry.d();
            // Spaces are restored before validation, so isValidRecipient and the phone lookup both
            // see the restored text.
            String cleanedPhone = editText.restoreSpaces(dest);
            DbxContactVectorType deliveryType;
            DbxContactV2 contact = null;
            if (editText.isValidRecipient(cleanedPhone)) {
                deliveryType = DbxContactVectorType.SMS;
                try {
                    // In both branches an AuthException leaves contact null, so the recipient gets no account
                    // id. A DbxException is rethrown unchecked.
                    contact = session.getContactManager().getContactByPhoneNumber(cleanedPhone);
                } catch(AuthException e) {
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
            } else {
                // The email branch falls back to the raw d() text, so the variable named
                // cleanedPhone holds an email from here on.
                cleanedPhone = dest;
                deliveryType = DbxContactVectorType.EMAIL;
                try {
                    contact = session.getContactManager().getContactByEmail(cleanedPhone);
                } catch(AuthException e) {
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
            }
            // Empty when no contact matched or when an AuthException aborted the lookup.
            String dbxId;
            if (contact != null) {
                dbxId = contact.getDbxAccountId();
            } else {
                dbxId = "";
            }
            // The new entry keeps c() from the original and takes the resolved destination, type
            // and id.
            return controller.createRecipientEntry(entry.c(), cleanedPhone, deliveryType, dbxId);
        }
        return entry;
    }
}

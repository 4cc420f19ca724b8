/*
 * Logs a change of page in the mass-delete permission instructions: how it happened, old and new
 * index, and whether the new page is the last; submit paths add
 * mass_delete.ask_permission_change_instruction_page.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class PermissionInstructionPageEvent extends LedgerEvent {
    public PermissionInstructionPageEvent setMethod(NavigationMethod method) {
        // SWIPE or TAP is sent as text; null throws NullPointerException.
        put("method", method.toString());
        return this;
    }

    public PermissionInstructionPageEvent setOldPageIndex(int oldPageIndex) {
        // Indices go out as decimal text, so moving from 0 to 1 sends "0" here and "1" from
        // setNewPageIndex.
        put("old_page_index", Integer.toString(oldPageIndex));
        return this;
    }

    public PermissionInstructionPageEvent setNewPageIndex(int newPageIndex) {
        put("new_page_index", Integer.toString(newPageIndex));
        return this;
    }

    public PermissionInstructionPageEvent setIsNewPageLast(boolean isNewPageLast) {
        // Sent as "true" or "false".
        put("is_new_page_last", isNewPageLast ? "true" : "false");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "mass_delete.ask_permission_change_instruction_page");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "mass_delete.ask_permission_change_instruction_page");
        super.submitTo(account, provider);
    }
}

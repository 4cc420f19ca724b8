package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class PermissionInstructionPageEvent extends c {
    public PermissionInstructionPageEvent setMethod(NavigationMethod method) {
        a("method", method.toString());
        return this;
    }

    /**
     * Old and new indices are recorded separately, so moving from page 0 to page 1 logs "0" and
     * "1".
     */
    public PermissionInstructionPageEvent setOldPageIndex(int oldPageIndex) {
        a("old_page_index", Integer.toString(oldPageIndex));
        return this;
    }

    public PermissionInstructionPageEvent setNewPageIndex(int newPageIndex) {
        a("new_page_index", Integer.toString(newPageIndex));
        return this;
    }

    /**
     * Recorded as "true" or "false"; nothing here checks it against the new index.
     */
    public PermissionInstructionPageEvent setIsNewPageLast(boolean isNewPageLast) {
        a("is_new_page_last", isNewPageLast ? "true" : "false");
        return this;
    }

    /**
     * Both paths use the same event name.
     */
    @Override
    public void a(cb account) {
        a("event", "mass_delete.ask_permission_change_instruction_page");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "mass_delete.ask_permission_change_instruction_page");
        super.a(account, provider);
    }
}

package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native core's pending delete: the photos already left the events model;
 * commit makes it final (they leave the account, whose used space and upload state follow) and has
 * the app's callbacks delete their device copies (kept room photos have none), undo (before a
 * commit) puts them back.
 */
@Implements(className = "com.dropbox.sync.android.DbxPendingAction$CppProxy", isInAndroidSdk = false)
public class ShadowPendingAction {
    static final class Delete {
        final Core.Account account;
        final PhotosModel model;
        final List<Object> luids;
        boolean committed;
        boolean undone;

        Delete(Core.Account account, List<Object> luids) {
            this.account = account;
            this.model = PhotosModel.of(account);
            this.luids = luids;
        }
    }

    static Object create(Core.Account account, List<Object> luids) {
        return Core.proxy("com.dropbox.sync.android.DbxPendingAction$CppProxy", new Delete(account, luids));
    }

    private static Delete d(long ref) {
        return Core.get(ref);
    }

    @Implementation
    protected void nativeDestroy(long ref) {
        Core.free(ref);
    }

    @Implementation
    protected boolean native_needsCommit(long ref) {
        return !d(ref).committed && !d(ref).undone;
    }

    @Implementation
    protected void native_commit(long ref) {
        Delete delete = d(ref);
        if (!delete.committed && !delete.undone) {
            delete.committed = true;
            List<String> localIds = new ArrayList<String>();
            for (Object luid : delete.luids) {
                String localId = delete.model.localId(((Number) luid).longValue());
                if (localId != null) {
                    localIds.add(localId);
                }
            }
            delete.model.setDeleted(delete.luids);
            PhotosCalls.deleteDeviceCopies(delete.account, localIds);
            ShadowCamupStateManager.changed();
        }
    }

    @Implementation
    protected boolean native_canUndo(long ref) {
        return !d(ref).committed && !d(ref).undone;
    }

    @Implementation
    protected void native_undo(long ref) {
        Delete delete = d(ref);
        if (!delete.committed && !delete.undone) {
            delete.undone = true;
            delete.model.setRemoved(delete.luids, false);
        }
    }
}

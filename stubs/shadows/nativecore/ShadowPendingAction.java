package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Stands in for the native core's pending delete: the photos already left the events model;
 * commit makes it final, undo (before a commit) puts them back.
 */
@Implements(className = "com.dropbox.sync.android.DbxPendingAction$CppProxy", isInAndroidSdk = false)
public class ShadowPendingAction {
    static final class Delete {
        final PhotosModel model;
        final List<Object> luids;
        boolean committed;
        boolean undone;

        Delete(PhotosModel model, List<Object> luids) {
            this.model = model;
            this.luids = luids;
        }
    }

    static Object create(PhotosModel model, List<Object> luids) {
        return Core.proxy("com.dropbox.sync.android.DbxPendingAction$CppProxy", new Delete(model, luids));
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
        d(ref).committed = true;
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

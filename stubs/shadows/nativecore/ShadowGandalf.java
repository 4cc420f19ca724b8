package nativecore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.dropbox.sync.android.Gandalf;
import com.dropbox.sync.android.GandalfListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's experiment flags (Gandalf): a variant is what the server sent
 * ({@link Core#variants}), {@link Core#DEFAULT_VARIANT} for a feature it sent nothing for. There
 * is no server: a fetch hands the listeners the variants the core holds.
 */
@Implements(className = "com.dropbox.sync.android.Gandalf$CppProxy", isInAndroidSdk = false)
public class ShadowGandalf {
    /** One Gandalf: the device's (no user) or an account's. */
    static final class State {
        final String uid;
        final List<GandalfListener> listeners = new CopyOnWriteArrayList<>();

        State(String uid) {
            this.uid = uid;
        }
    }

    static Gandalf create(String uid) {
        return (Gandalf) Core.proxy("com.dropbox.sync.android.Gandalf$CppProxy", new State(uid));
    }

    private static boolean fetch(long ref) {
        State state = Core.get(ref);
        for (GandalfListener listener : state.listeners) {
            listener.onUpdate();
        }
        return true;
    }

    @Implementation
    protected boolean native_getGandalfFromServer(long ref) {
        return fetch(ref);
    }

    @Implementation
    protected boolean native_getGandalfFromServerNoAuth(long ref) {
        return fetch(ref);
    }

    @Implementation
    protected boolean native_hasUser(long ref) {
        return ((State) Core.get(ref)).uid != null;
    }

    @Implementation
    protected String native_getVariant(long ref, String featureName) {
        synchronized (Core.variants) {
            return Core.variants.getOrDefault(featureName, Core.DEFAULT_VARIANT);
        }
    }

    @Implementation
    protected String native_getConstantVariant(long ref, String featureName, boolean matchGlobalVariant) {
        return native_getVariant(ref, featureName);
    }

    @Implementation
    protected void native_registerGandalfListener(long ref, GandalfListener listener) {
        ((State) Core.get(ref)).listeners.add(listener);
    }

    @Implementation
    protected void native_unregisterGandalfListener(long ref, GandalfListener listener) {
        ((State) Core.get(ref)).listeners.remove(listener);
    }
}

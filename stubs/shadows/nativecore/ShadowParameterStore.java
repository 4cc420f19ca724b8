package nativecore;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.dropbox.sync.android.ParameterStore;
import com.dropbox.sync.android.ParameterStoreListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's parameter stores: one per account and namespace, keeping the
 * values the app sets ({@link Core.Account#parameters}); an unset value reads as 0, "" or false.
 * Listeners of a store hear of each change to it.
 */
@Implements(className = "com.dropbox.sync.android.ParameterStore$CppProxy", isInAndroidSdk = false)
public class ShadowParameterStore {
    /** A store handed to the app: a namespace of an account. */
    static final class State {
        final String namespace;
        final Map<String, Object> values;
        final List<ParameterStoreListener> listeners = new CopyOnWriteArrayList<>();

        State(String namespace, Map<String, Object> values) {
            this.namespace = namespace;
            this.values = values;
        }
    }

    static ParameterStore create(Core.Account account, String namespace) {
        return (ParameterStore) Core.proxy("com.dropbox.sync.android.ParameterStore$CppProxy",
                new State(namespace, account.parameters(namespace)));
    }

    private static Object get(long ref, String name, Object unset) {
        State state = Core.get(ref);
        synchronized (state.values) {
            return state.values.getOrDefault(name, unset);
        }
    }

    private static void set(long ref, String name, Object value) {
        State state = Core.get(ref);
        synchronized (state.values) {
            state.values.put(name, value);
        }
        for (ParameterStoreListener listener : state.listeners) {
            listener.parameterChanged(state.namespace, name);
        }
        if ("camera_upload".equals(state.namespace)) {
            ShadowCamupStateManager.changed();
        }
    }

    @Implementation
    protected long native_getParameterI64(long ref, String name) {
        return (Long) get(ref, name, 0L);
    }

    @Implementation
    protected String native_getParameterStr(long ref, String name) {
        return (String) get(ref, name, "");
    }

    @Implementation
    protected boolean native_getParameterBool(long ref, String name) {
        return (Boolean) get(ref, name, false);
    }

    @Implementation
    protected void native_setParameterI64(long ref, String name, long value) {
        set(ref, name, value);
    }

    @Implementation
    protected void native_setParameterStr(long ref, String name, String value) {
        set(ref, name, value);
    }

    @Implementation
    protected void native_setParameterBool(long ref, String name, boolean value) {
        set(ref, name, value);
    }

    @Implementation
    protected void native_registerListener(long ref, ParameterStoreListener listener) {
        ((State) Core.get(ref)).listeners.add(listener);
    }

    @Implementation
    protected void native_unregisterListener(long ref, ParameterStoreListener listener) {
        ((State) Core.get(ref)).listeners.remove(listener);
    }
}

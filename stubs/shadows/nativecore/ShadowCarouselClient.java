package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's DbxCarouselClient of an account: the account's managers and
 * models (one each), its parameter stores and flags, and what the app sets on it.
 */
@Implements(className = "com.dropbox.sync.android.DbxCarouselClient$CppProxy", isInAndroidSdk = false)
public class ShadowCarouselClient {
    private static final String PACKAGE = "com.dropbox.sync.android.";

    static Core.Account account(long ref) {
        return Core.get(ref);
    }

    /** The account's one {@code Name$CppProxy}, its state the account. */
    private static Object manager(long ref, String name) {
        Core.Account account = account(ref);
        return account.object(name, () -> Core.proxy(PACKAGE + name + "$CppProxy", account));
    }

    @Implementation
    protected void native_setLongpollShouldBeActive(long ref, boolean shouldBeActive) {
        Core.Account account = account(ref);
        synchronized (account) {
            account.clientState.put("longpollShouldBeActive", shouldBeActive);
        }
    }

    @Implementation
    protected void native_setApplicationActive(long ref, boolean active) {
        Core.Account account = account(ref);
        synchronized (account) {
            account.clientState.put("applicationActive", active);
        }
    }

    @Implementation
    protected Object native_getParameterStore(long ref, String namespace) {
        Core.Account account = account(ref);
        return account.object("ParameterStore:" + namespace, () -> ShadowParameterStore.create(account, namespace));
    }

    @Implementation
    protected Object native_getGandalfInstance(long ref) {
        Core.Account account = account(ref);
        return account.object("Gandalf", () -> ShadowGandalf.create(account.uid));
    }

    @Implementation
    protected Object native_getContactManagerInstance(long ref) {
        return manager(ref, "ContactManagerV2");
    }

    @Implementation
    protected Object native_getCarouselSearchManagerInstance(long ref) {
        return manager(ref, "CarouselSearchManager");
    }
}

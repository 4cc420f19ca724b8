package nativecore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native ledger library: a context keeps the lines logged to it. Its writer and
 * uploader threads have nothing to do (nothing is uploaded) and end at once.
 */
@Implements(className = "com.dropbox.ledger.android.Ledger", isInAndroidSdk = false)
public class ShadowLedger {
    /** A ledger context: where its log files go and the lines logged. */
    public static final class Context {
        public final String directory;
        public final List<String> lines = new ArrayList<>();

        Context(String directory) {
            this.directory = directory;
        }
    }

    @Implementation
    protected static void nativeSetNativeMethods(@ClassName("com.dropbox.ledger.android.NativeMethods") Object methods) {
        Core.crashData.put("ledger.nativeMethods", methods);
    }

    @Implementation
    protected long nativeBuildContext(String logfileDirectory,
            @ClassName("com.dropbox.ledger.android.UploadUrlProvider") Object urlProvider,
            String delimiter, long maxFileSize, long flushInterval) {
        return Core.handle(new Context(logfileDirectory));
    }

    @Implementation
    protected long nativeGetCallbacks() {
        return Core.handle(this);
    }

    @Implementation
    protected void nativeLog(long context, String message) {
        Context ledger = Core.get(context);
        synchronized (ledger) {
            ledger.lines.add(message);
        }
    }

    @Implementation
    protected void nativeUploaderThreadMain(long context) {
    }

    @Implementation
    protected void nativeWriterThreadMain(long context) {
    }
}

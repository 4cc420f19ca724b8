/*
 * Base checked exception carrying an ErrorCode and an optional details string. rethrow lets code
 * throw it from methods that declare no IOException.
 */
package com.dropbox.sync.android;

import java.io.IOException;

public class DbxException extends IOException implements Rethrowable {
    public static final long serialVersionUID = 1L;
    private final ErrorCode errorCode;
    private final String details;

    DbxException(ErrorCode errorCode, String message, String details, Throwable cause) {
        super(message);
        // initCause runs only for a real cause, since a Throwable accepts initCause just once.
        if (cause != null) {
            this.initCause(cause);
        }

        this.errorCode = errorCode;
        // Only CHECKED codes may back this class; every subclass passes one of them.
        SyncAssert.assertTrue(ErrorCategory.CHECKED == errorCode.getCategory());
        this.details = details;
    }

    DbxException(ErrorCode errorCode, String message) {
        this(errorCode, message, null, null);
    }

    @Override
    public void rethrow() {
        // sneakyThrow never returns; the throw statement only satisfies the compiler.
        throw sneakyThrow(this);
    }

    // Throws the given checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast is erased, so the compiler sees no checked exception to declare.
        throw (T) throwable;
    }
}

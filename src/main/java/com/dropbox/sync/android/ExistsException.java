/*
 * Invalid-operation subtype fixed to the EXISTS code, for a target that already exists.
 */
package com.dropbox.sync.android;

public class ExistsException extends InvalidOperationException {
    private static final long serialVersionUID = 1L;

    ExistsException(String message, String details, Throwable cause) {
        super(ErrorCode.EXISTS, message, details, cause);
    }
}

/*
 * IOException for malformed crash files; offset holds whatever callers pass, which in CrashFile is
 * the file's length.
 */
package com.dropbox.crashes;

import java.io.IOException;

final class CrashFileException extends IOException {
    private static final long serialVersionUID = -4289420596569408522L;
    final long offset;

    CrashFileException(String message, long offset) {
        super(message);
        this.offset = offset;
    }
}

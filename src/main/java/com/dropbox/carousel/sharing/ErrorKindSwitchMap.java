/*
 * Lookup table indexed by ExportError ordinal, filled once in the static initializer, so a switch
 * over the error kind can pick a case.
 */
package com.dropbox.carousel.sharing;

/**
 * Maps each ExportError ordinal to a case number from 1 to 4; constants not listed keep 0.
 */
class ErrorKindSwitchMap {

    static final int[] $SwitchMap$com$dropbox$carousel$sharing$ErrorType = new int[ExportError.values().length];

    static {
        // Each assignment is guarded separately, so an ExportError constant that is absent at run
        // time leaves only its own slot unset and the remaining entries still get filled.
        try {
            $SwitchMap$com$dropbox$carousel$sharing$ErrorType[ExportError.CONNECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$carousel$sharing$ErrorType[ExportError.UNAUTHORIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$carousel$sharing$ErrorType[ExportError.PHOTO_NOT_FOUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dropbox$carousel$sharing$ErrorType[ExportError.FILE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}

/*
 * Maps native numeric error codes to enum constants, each with a category and a default message,
 * and turns a code into a matching exception object. fromCode looks a number up in a SparseArray
 * built once when the enum class loads. createException builds a message from an optional prefix,
 * the code's text and an optional reason, traces it, and picks the exception class with a switch.
 * It returns a Rethrowable, so callers can throw checked and unchecked results the same way.
 */
package com.dropbox.sync.android;

import android.util.SparseArray;

enum ErrorCode {
    /**
     * Every code above -10000 is UNCHECKED and every code from -10000 down is CHECKED. Numbers in
     * the gaps, such as -1005, -1006, -10005 or -11007, have no constant, so fromCode turns them
     * into INTERNAL.
     */
    INTERNAL(-1000, ErrorCategory.UNCHECKED, "Internal error"),
    CACHE(-1001, ErrorCategory.UNCHECKED, "Cache error"),
    SHUTDOWN(-1002, ErrorCategory.UNCHECKED, "Already shut down"),
    CLOSED(-1003, ErrorCategory.UNCHECKED, "Already closed"),
    DELETED(-1004, ErrorCategory.UNCHECKED, "Deleted"),
    BAD_TYPE(-1007, ErrorCategory.UNCHECKED, "Value is of the wrong type"),
    SIZE_LIMIT(-1008, ErrorCategory.UNCHECKED, "Size limit exceeded"),
    BAD_INDEX(-1009, ErrorCategory.UNCHECKED, "Index is out of bounds"),
    ILLEGAL_ARGUMENT(-1010, ErrorCategory.UNCHECKED, "Illegal argument"),
    BAD_STATE(-1011, ErrorCategory.UNCHECKED, "Object is in a bad state"),
    ACCESS_DENIED(-1012, ErrorCategory.UNCHECKED, "Access denied -- must be OWNER or EDITOR"),
    MEMORY(-1900, ErrorCategory.UNCHECKED, "Out of memory"),
    SYSTEM(-1901, ErrorCategory.UNCHECKED, "System error"),
    NOT_CACHED(-2000, ErrorCategory.UNCHECKED, "Not cached"),
    INVALID_OPERATION(-10000, ErrorCategory.CHECKED, "Invalid operation attempted"),
    NOT_FOUND(-10001, ErrorCategory.CHECKED, "Path doesn't exist"),
    EXISTS(-10002, ErrorCategory.CHECKED, "Already exists"),
    ALREADY_OPEN(-10003, ErrorCategory.CHECKED, "Already open"),
    PARENT(-10004, ErrorCategory.CHECKED, "Parent path doesn't exist or isn't a directory"),
    DISKSPACE(-10006, ErrorCategory.CHECKED, "Out of disk space"),
    DISALLOWED(-10007, ErrorCategory.CHECKED, "App is not allowed access"),
    FILE_IO(-10008, ErrorCategory.CHECKED, "File I/O error"),
    CANCELLED(-10009, ErrorCategory.CHECKED, "Cancelled"),
    READ_ONLY(-10010, ErrorCategory.CHECKED, "Read only"),
    NETWORK(-11000, ErrorCategory.CHECKED, "Network error"),
    TIMEOUT(-11001, ErrorCategory.CHECKED, "Network timeout"),
    CONNECTION(-11002, ErrorCategory.CHECKED, "No network connection"),
    SSL(-11003, ErrorCategory.CHECKED, "SSL error"),
    SERVER(-11004, ErrorCategory.CHECKED, "Server error"),
    AUTH(-11005, ErrorCategory.CHECKED, "Not authenticated"),
    QUOTA(-11006, ErrorCategory.CHECKED, "Quota exceeded"),
    REQUEST(-11008, ErrorCategory.CHECKED, "Invalid server request"),
    RESPONSE(-11009, ErrorCategory.CHECKED, "Invalid response from server"),
    RETRY_LATER(-11010, ErrorCategory.CHECKED, "Exceeded rate limit"),
    NO_THUMB(-12000, ErrorCategory.CHECKED, "No thumbnail");

    private final int code;
    private final ErrorCategory category;
    private final String message;
    /**
     * Used as the trace tag in createException.
     */
    private static String className = ErrorCode.class.getName();
    /**
     * Enum constants are built before other static fields, so values() is complete when
     * buildCodeMap runs.
     */
    private static final SparseArray errorsByCode = buildCodeMap();

    private ErrorCode(int code, ErrorCategory category, String message) {
        this.code = code;
        this.category = category;
        this.message = message;
    }

    int getCode() {
        return this.code;
    }

    public ErrorCategory getCategory() {
        return this.category;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * SparseArray.get returns null for an absent key, and that becomes INTERNAL; for example
     * fromCode(-11002) gives CONNECTION, while fromCode(-1005) gives INTERNAL.
     */
    static ErrorCode fromCode(int code) {
        ErrorCode errorCode = (ErrorCode)errorsByCode.get(code);
        return errorCode == null ? INTERNAL : errorCode;
    }

    /**
     * Each optional part is skipped when null or empty. For example, prefix "open", CONNECTION and
     * reason "timeout" give "open - No network connection: timeout"; with no prefix or reason the
     * message is just "No network connection". details and cause pass unchanged to the new
     * exception.
     */
    static Rethrowable createException(ErrorCode errorCode, String prefix, String reason, String details, Throwable cause) {
        StringBuilder builder = new StringBuilder();
        if (prefix != null && prefix.length() > 0) {
            builder.append(prefix).append(" - ");
        }

        // A null errorCode fails here with a NullPointerException, before any trace or switch.
        builder.append(errorCode.getMessage());
        if (reason != null && reason.length() > 0) {
            builder.append(": ").append(reason);
        }

        String message = builder.toString();
        // The message is traced when the object is built, even if the caller never throws it.
        CoreLogger.getInstance().traceMessage(className, message);
        // Each of the 35 constants has a case, so the default branch returning null is reached
        // only by a constant added without one.
        switch(errorCode) {
            case INTERNAL:
                return new InternalException(message, details, cause);
            case CACHE:
                return new CacheErrorException(message, details, cause);
            case SHUTDOWN:
                return new ShutdownException(message, details, cause);
            case CLOSED:
                return new ClosedException(message, details, cause);
            case DELETED:
                return new DeletedException(message, details, cause);
            case MEMORY:
                return new MemoryException(message, details, cause);
            // SYSTEM yields a CacheException, not the CacheErrorException used for CACHE.
            case SYSTEM:
                return new CacheException(message, details, cause);
            case NOT_CACHED:
                return new NotCachedException(message, details, cause);
            case ACCESS_DENIED:
                return new AccessDeniedException(message, details, cause);
            // Class names do not always match the code: ILLEGAL_ARGUMENT gives ContextException,
            // BAD_STATE gives StateException and TIMEOUT gives SyncTimeoutException.
            case ILLEGAL_ARGUMENT:
                return new ContextException(message, details, cause);
            case BAD_TYPE:
                return new BadTypeException(message, details, cause);
            case BAD_INDEX:
                return new BadIndexException(message, details, cause);
            case SIZE_LIMIT:
                return new SizeLimitException(message, details, cause);
            case BAD_STATE:
                return new StateException(message, details, cause);
            case NETWORK:
                return new NetworkException(message, details, cause);
            case CONNECTION:
                return new ConnectionException(message, details, cause);
            case TIMEOUT:
                return new SyncTimeoutException(message, details, cause);
            case SERVER:
                return new ServerException(message, details, cause);
            case QUOTA:
                return new QuotaExceededException(message, details, cause);
            case REQUEST:
                return new RequestException(message, details, cause);
            case RESPONSE:
                return new ResponseException(message, details, cause);
            case SSL:
                return new SslException(message, details, cause);
            case AUTH:
                return new AuthException(message, details, cause);
            case RETRY_LATER:
                return new RetryLaterException(message, details, cause);
            case NOT_FOUND:
                return new NotFoundException(message, details, cause);
            case EXISTS:
                return new ExistsException(message, details, cause);
            case DISALLOWED:
                return new DisallowedException(message, details, cause);
            case PARENT:
                return new ParentException(message, details, cause);
            case READ_ONLY:
                return new ReadOnlyException(message, details, cause);
            case DISKSPACE:
                return new DiskSpaceException(message, details, cause);
            case FILE_IO:
                return new FileIoException(message, details, cause);
            case NO_THUMB:
                return new NoThumbnailException(message, details, cause);
            case ALREADY_OPEN:
                return new AlreadyOpenException(message, details, cause);
            case CANCELLED:
                return new CancelledException(message, details, cause);
            case INVALID_OPERATION:
                return new InvalidOperationException(message, details, cause);
            default:
                return null;
        }
    }

    /**
     * The map is sized to the number of constants, so it holds all of them without growing.
     */
    private static SparseArray buildCodeMap() {
        SparseArray map = new SparseArray(values().length);
        ErrorCode[] codes = values();
        int count = codes.length;

        for(int i = 0; i < count; ++i) {
            ErrorCode errorCode = codes[i];
            // Fails if two constants share a number; without this check the later put would
            // replace the earlier mapping and fromCode would never return the first constant.
            SyncAssert.assertTrue(map.get(errorCode.getCode()) == null);
            map.put(errorCode.getCode(), errorCode);
        }

        return map;
    }
}

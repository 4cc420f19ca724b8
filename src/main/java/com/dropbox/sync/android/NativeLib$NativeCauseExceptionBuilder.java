package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

import java.util.ArrayList;

// Class responsible for mimicking the stack trace inside native land.
@JniAccess
class NativeLib$NativeCauseExceptionBuilder {
    /**
     * The throw-site frame comes first, then native frames in the order addNativeTrace is called.
     */
    private final ArrayList traceElements = new ArrayList();
    private final int errorCode;
    private final String message;
    private final Throwable cause;

    // Starts the trace with a frame for the native throw site.
    @JniAccess
    NativeLib$NativeCauseExceptionBuilder(int errCode,
                                String message,
                                String file,
                                int line,
                                String function,
                                Throwable cause) {
        this.errorCode = errCode;
        this.message = message;
        this.cause = cause;

        // Add dummy java frames for start of native exception.
        SyncAssert.assertTrue(file != null);
        // The throw site needs a real line number; addNativeTrace frames use -1 instead.
        SyncAssert.assertTrue(line >= 0);
        SyncAssert.assertTrue(function != null);
        // The "<nativeThrow>" class name and the braces around the function name keep this frame
        // apart from real Java frames.
        traceElements.add(new StackTraceElement("<nativeThrow>",
                                                "{" +  function + "}",
                                                file, line));
    }

    // Add a dummy java stack for previous native exception trace.
    @JniAccess
    void addNativeTrace(String trace) {
        SyncAssert.assertTrue(trace != null);
        // The whole native trace text goes in the file slot, and line -1 marks the line number as
        // unavailable.
        traceElements.add(new StackTraceElement("<nativeFrame>",
                                                "",
                                                trace, -1));
    }

    Throwable build() {
        // Create an exception object that we can hook into java land.
        Throwable rootException = (Throwable) NativeLib.buildException(null,
                                                 errorCode,
                                                 message,
                                                 null,
                                                 null);

        // initCause is only called when a cause exists, so a null cause leaves the exception's
        // cause unset.
        if (cause != null) rootException.initCause(cause);

        // hook up stack trace we assembled
        StackTraceElement[] elements =
            (StackTraceElement[]) traceElements.toArray(
                new StackTraceElement[traceElements.size()]);
        // Replaces the Java frames captured at construction, which would show only this builder,
        // with the assembled native frames.
        rootException.setStackTrace(elements);
        return rootException;
    }
}

/*
 * Abstract tracer with begin, which takes a span name, and end, which takes none.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class PerfTracer {

    public abstract void begin(String name);

    public abstract void end();
}

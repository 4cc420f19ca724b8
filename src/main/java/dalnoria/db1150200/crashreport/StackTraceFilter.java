/*
 * Picks report files by name alone, accepting both plain ".stacktrace" and ".stacktrace.xx"
 * suffixes; the directory argument and the stored reporter play no part in the choice.
 */
package dalnoria.db1150200.crashreport;

import java.io.File;
import java.io.FilenameFilter;

class StackTraceFilter implements FilenameFilter
{
    private final CrashReporter reporter;

    StackTraceFilter(CrashReporter reporter) { this.reporter = reporter; }

    @Override
    public boolean accept(final File dir, final String name)
    {
        return name.endsWith(".stacktrace") || name.endsWith(".stacktrace.xx");
    }
}

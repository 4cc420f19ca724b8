/*
 * Adapts a CrashReporter to the abstract ExceptionReporter by forwarding each of the three
 * severity methods unchanged, message and throwable included, to the matching package-private
 * reporter method.
 */
package dalnoria.db1150200.crashreport;

final class ReporterAdapter extends ExceptionReporter
{
    private final CrashReporter reporter;

    ReporterAdapter(CrashReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void reportFatal(String msg, Throwable ex) { reporter.reportFatal(msg, ex); }

    @Override
    public void reportError(String msg, Throwable ex) { reporter.reportError(msg, ex); }

    @Override
    public void reportWarning(String msg, Throwable ex) { reporter.reportWarning(msg, ex); }
}

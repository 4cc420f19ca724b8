/*
 * Supplies the version string CrashReporter uses in report headers.
 */
package dalnoria.db1150200.crashreport;

public interface VersionProvider {
    String getVersion();
}

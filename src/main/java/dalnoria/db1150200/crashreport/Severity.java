/*
 * Report levels; the name is written and parsed back on upload.
 */
package dalnoria.db1150200.crashreport;

public enum Severity
{
    FATAL,
    WARN,
    ERROR,
    INFO,
    ANALYTICS
}

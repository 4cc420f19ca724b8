/*
 * Carries the outcome of a timestamp parse: epoch seconds on success, otherwise -1 with a reason
 * and an optional detail. Fields a factory doesn't need are left null.
 */
package dalnoria.db1150200.cameraroll;

public class ParseResult {
    public final boolean success;
    public final long epochSeconds;
    public final String reason;
    public final String detail;

    private ParseResult(boolean success, long epochSeconds, String reason, String detail) {
        this.success = success;
        this.epochSeconds = epochSeconds;
        this.reason = reason;
        this.detail = detail;
    }

    public static ParseResult withTime(long epochSeconds) {
        return new ParseResult(true, epochSeconds, null, null);
    }

    public static ParseResult withError(String reason, String detail) {
        return new ParseResult(false, -1, reason, detail);
    }

    public static ParseResult withMessage(String reason) {
        return new ParseResult(false, -1, reason, null);
    }
}

package app.util;

/**
 * Where a span sits in a text, and its span flags, so it can be set again there.
 */
final class SpanRange {
    private final int start;
    private final int end;
    private final int flags;

    SpanRange(int start, int end, int flags) {
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

    int getStart() {
        return start;
    }

    int getEnd() {
        return end;
    }

    int getFlags() {
        return flags;
    }
}

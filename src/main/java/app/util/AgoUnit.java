/*
 * Pairs a time span in milliseconds with the plural string resource that labels it.
 */
package app.util;

final class AgoUnit {

    private final long durationMillis;
    private final int labelResId;

    AgoUnit(long durationMillis, int labelResId) {
        super();

        this.durationMillis = durationMillis;
        this.labelResId = labelResId;
    }

}

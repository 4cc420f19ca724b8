/*
 * Holds the fixed set of indicators shown in the debug overlay, each with colours, a display
 * duration in milliseconds and a label. It also holds a main-looper Handler that indicator updates
 * are posted to.
 */
package com.dropbox.carousel.debug;

import android.os.Handler;
import android.os.Looper;

/**
 * Indicators shown in the debug overlay.
 */
public final class DebugIndicators {
    /**
     * Bound to the main looper, so posted updates change views on the UI thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LabeledIndicator visibleUiRef =
            new LabeledIndicator(0xffaa0000, 0xff000000, 10000, "VisibleUiRef");
    public static TimedIndicator itemsGenIndicator =
            new TimedIndicator(0xff00aa00, 0xff000000, 10000, "ItemsGen");
    public static TimedIndicator itemsSwappedIndicator =
            new TimedIndicator(0xffccffff, 0xff000000, 10000, "ItemsSwapped");
    public static TimedIndicator getRowPositionIndicator =
            new TimedIndicator(0xffccffff, 0xff000000, 10000, "GetRowPosition");

    /**
     * Duration -1 keeps this indicator fully visible while it is active instead of fading it.
     */
    public static StaticTextIndicator metadataPullIndicator =
            new StaticTextIndicator(0xaa00aa00, 0xff000000, -1, "Metadata Pull In Progress");

    /**
     * DebugOverlay builds one view per entry, in this array order.
     */
    public static DebugIndicator[] allIndicators = {
            visibleUiRef,
            itemsGenIndicator,
            itemsSwappedIndicator,
            getRowPositionIndicator,
            metadataPullIndicator
    };
}

package com.dropbox.carousel.events;

import java.util.SortedMap;

/**
 * The speed scroller's labels for one viewport: those on screen by row, the outermost of them,
 * and the nearest label beyond each edge. Any of the four may be null.
 */
class LabelInfo {
    final SortedMap<Integer, ScrollLabel> labels;
    final ScrollLabel firstLabel;
    final ScrollLabel labelBefore;
    final ScrollLabel lastLabel;
    final ScrollLabel labelAfter;

    LabelInfo(SortedMap<Integer, ScrollLabel> labels, ScrollLabel firstLabel,
              ScrollLabel labelBefore, ScrollLabel lastLabel, ScrollLabel labelAfter) {
        this.labels = labels;
        this.firstLabel = firstLabel;
        this.labelBefore = labelBefore;
        this.lastLabel = lastLabel;
        this.labelAfter = labelAfter;
    }
}

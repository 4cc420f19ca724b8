/*
 * Orders thumbnail items by date taken when both have one and they differ, then by file
 * last-modified time, then by file name without extension. The counters record which attribute
 * decided each comparison, so one instance used for a single sort gives the tallies read
 * afterwards.
 */
package dalnoria.db1150200.cameraroll;

import java.util.Comparator;

/**
 * @see DefaultPhotoSorter
 */
class PhotoComparator implements Comparator {

    private int dateTakenCount;
    private int fileModifiedCount;
    private int fileNameCount;

    public PhotoComparator() {
        dateTakenCount = 0;
        fileModifiedCount = 0;
        fileNameCount = 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((ThumbnailItem) lhs, (ThumbnailItem) rhs);
    }

    public int getDateTakenCount() {
        return dateTakenCount;
    }

    public int getFileModifiedCount() {
        return fileModifiedCount;
    }

    public int getFileNameCount() {
        return fileNameCount;
    }

    private String stripExtension(String s) {
        int index = s.lastIndexOf('.');
        // Only a dot after the first character marks an extension, so ".hidden" stays whole while
        // "IMG_1.jpg" becomes "IMG_1".
        return index > 0 ? s.substring(0, index) : s;
    }

    public int compareItems(ThumbnailItem lhs, ThumbnailItem rhs) {
        int ret = 0;

        if (lhs.getDateTaken() != null && rhs.getDateTaken() != null) {
            ret = lhs.getDateTaken().compareTo(rhs.getDateTaken());
            if (ret != 0) {
                dateTakenCount++;
                return ret;
            }
        }
        // Reached when either date taken is missing or both are equal; e.g. modified times 1000
        // and 2000 give -1, counted as a modified-time decision.
        ret = Long.valueOf(lhs.getFile().lastModified()).compareTo(rhs.getFile().lastModified());
        if (ret != 0) {
            fileModifiedCount++;
        } else {
            // Fall back to the file name when no other attribute decides the order.
            fileNameCount++;
            String lhsStripped = stripExtension(lhs.getFile().getName());
            String rhsStripped = stripExtension(rhs.getFile().getName());
            ret = lhsStripped.compareTo(rhsStripped);
        }

        return ret;
    }
}

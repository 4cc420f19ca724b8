package com.dropbox.sync.android.cameraupload;

import dalnoria.db1150200.cameraroll.ThumbnailItem;

import java.util.Comparator;

/**
 * Comparator for sorting photos considered to have been taken
 * within the same second. Collect stats about the attributes
 * used. */
/* package */ class PhotoItemComparator implements Comparator {
    /**
     * Counters build up across every compare call, so each sort needs a fresh instance for its
     * stats.
     */
    private int dateTakenMismatches = 0;
    private int modifiedMismatches = 0;
    private int nameComparisons = 0;

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((ThumbnailItem) o1, (ThumbnailItem) o2);
    }

    public int getDateTakenMismatches() {
        return dateTakenMismatches;
    }

    public int getModifiedMismatches() {
        return modifiedMismatches;
    }

    public int getNameComparisons() {
        return nameComparisons;
    }

    private String stripExtension(final String filename) {
        // Use the last '.' character to delimit the file name.
        final int lastPeriod = filename.lastIndexOf('.');
        // lastPeriod > 0 keeps dot-files whole: .nomedia stays .nomedia, while IMG_1.jpg becomes
        // IMG_1.
        return (lastPeriod > 0) ? filename.substring(0, lastPeriod) : filename;
    }

    /**
     * Date taken is used only when both items have one, then modified time, then base name. Equal
     * base names leave the items tied.
     */
    public int compareItems(final ThumbnailItem i1, final ThumbnailItem i2) {
        if ((i1.getDateTaken() != null) && (i2.getDateTaken() != null)) {
            int result = i1.getDateTaken().compareTo(i2.getDateTaken());
            if (result != 0) {
                ++dateTakenMismatches;
                return result;
            }
        }
        // Date taken is missing or equal, try using the file modified time.
        int result = Long.valueOf(i1.getFile().lastModified()).compareTo(
                i2.getFile().lastModified());
        if (result != 0) {
            ++modifiedMismatches;
            return result;
        }

        // Last resort: the file names without their extensions.
        result = stripExtension(i1.getFile().getName()).compareTo(
                stripExtension(i2.getFile().getName()));
        ++nameComparisons;

        return result;
    }
}

/*
 * Comparator that puts media items with a later date taken first.
 */
package com.dropbox.carousel.folder_inclusion;

import java.util.Comparator;

// sort by dateTaken.
class ItemDateComparator implements Comparator<FolderInclusionItem>  {
    final FolderInclusionActivity activity;

    ItemDateComparator(FolderInclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(FolderInclusionItem lhs, FolderInclusionItem rhs) {
        // Both items must be MediaItem. Example: lhs taken at 100 and rhs at 200 gives a diff of
        // 100, which returns 1, so the later rhs sorts first.
        long diff = ((MediaItem)rhs).getDateTaken() -((MediaItem)lhs).getDateTaken();
        if (diff >  0) {
            return  1;
        }
        else if (diff == 0) {
            return  0;
        }
        else {
            return -1;
        }
    }
}

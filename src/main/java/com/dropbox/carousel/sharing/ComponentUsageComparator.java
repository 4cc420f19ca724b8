/*
 * Orders share targets so that the most used component comes first, and uses the platform's
 * display-name comparison when two counts are equal. Each comparison reads the counts live from
 * the fragment's frequency tracker, so the tracker must be set on the fragment before any sort
 * runs, and a click that raises a count only moves that target on a later sort.
 */
package com.dropbox.carousel.sharing;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import carousel.common.util.ShareTarget;

import java.util.Comparator;

class ComponentUsageComparator implements Comparator<ShareTarget> {
    final OutOfBandShareFragment fragment;
    final PackageManager packageManager;
    private final ResolveInfo.DisplayNameComparator displayNameComparator;

    ComponentUsageComparator(OutOfBandShareFragment fragment, PackageManager packageManager) {
        this.fragment = fragment;
        this.packageManager = packageManager;
        this.displayNameComparator = new ResolveInfo.DisplayNameComparator(this.packageManager);
    }

    /**
     * A component with no recorded use yields 0 from the tracker, so it sorts after anything used
     * at least once.
     */
    private long getUsageCount(ShareTarget target) {
        return fragment.frequencyTracker.getCount(target.getComponentName());
    }

    @Override
    public int compare(ShareTarget lhs, ShareTarget rhs) {
        // Example: lhs used 5 times and rhs 2 times gives -1, so lhs sorts first; with 3 and 3 the
        // display names decide.
        long lhsCount = getUsageCount(lhs);
        long rhsCount = getUsageCount(rhs);

        // most used first, then by display name
        return (
            lhsCount > rhsCount ? -1 :
            (lhsCount < rhsCount ? 1 :
             displayNameComparator.compare(lhs.getResolveInfo(), rhs.getResolveInfo()))
        );
    }
}

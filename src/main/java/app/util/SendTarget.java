package app.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A set of activities, by class name, that a share list treats apart from the others.
 */
public final class SendTarget {
    private final Set<String> activityNames;

    public SendTarget(String... activityNames) {
        this.activityNames = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(activityNames)));
    }

    public boolean contains(String activityName) {
        return activityNames.contains(activityName);
    }
}

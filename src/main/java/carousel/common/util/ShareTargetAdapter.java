/*
 * The constructor and setLists both rebuild targets through resolve, which queries the package
 * manager for each intent, merges the matches by component and then replaces the list in place.
 * setLists also notifies observers so attached views redraw.
 */
package carousel.common.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.BaseAdapter;

import app.util.SendTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The apps a share can go to: every screen that takes one of the implicit intents, plus the
 * screens the explicit (promoted) intents resolve to, one target per screen carrying each intent
 * it takes, sorted by the comparator. The screens named in intentTargets take only promoted
 * intents.
 */
public abstract class ShareTargetAdapter extends BaseAdapter {
    protected final PackageManager packageManager;
    private final SendTarget intentTargets;
    private final Comparator<ShareTarget> itemComparator;
    private final List<ShareTarget> targets = new ArrayList<ShareTarget>();

    public ShareTargetAdapter(PackageManager packageManager, List implicitIntents,
            List explicitIntents, SendTarget intentTargets, Comparator itemComparator) {
        this.packageManager = packageManager;
        this.intentTargets = intentTargets;
        this.itemComparator = itemComparator;
        // Targets are filled before the first getCount, and no notify is needed since no observer
        // can be registered before construction ends.
        resolve(implicitIntents, explicitIntents);
    }

    public void setLists(List implicitIntents, List explicitIntents) {
        resolve(implicitIntents, explicitIntents);
        notifyDataSetChanged();
    }

    private void resolve(List<Intent> implicitIntents, List<Intent> explicitIntents) {
        // Insertion order is kept, so without a comparator the targets from explicit intents come
        // first, then implicit ones in query order.
        Map<ComponentName, ShareTarget> byComponent = new LinkedHashMap<ComponentName, ShareTarget>();
        if (explicitIntents != null) {
            for (Intent intent : explicitIntents) {
                for (ResolveInfo info : packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY)) {
                    targetFor(byComponent, info).addIntent(intent);
                }
            }
        }
        if (implicitIntents != null) {
            for (Intent intent : implicitIntents) {
                for (ResolveInfo info : packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY)) {
                    // Only implicit intents are filtered, so a screen named in intentTargets still
                    // gets the explicit intents added above. Matching uses the activity class name
                    // alone.
                    if (intentTargets == null || !intentTargets.contains(info.activityInfo.name)) {
                        targetFor(byComponent, info).addIntent(intent);
                    }
                }
            }
        }
        // The list is cleared only after every query has finished, so the old targets stay
        // readable until the new set is built.
        targets.clear();
        targets.addAll(byComponent.values());
        if (itemComparator != null) {
            Collections.sort(targets, itemComparator);
        }
    }

    private ShareTarget targetFor(Map<ComponentName, ShareTarget> byComponent, ResolveInfo info) {
        // Keyed by package plus activity name, so a screen matched by several intents gets one
        // ShareTarget holding each of them, in the order added.
        ComponentName name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        ShareTarget target = byComponent.get(name);
        if (target == null) {
            target = new ShareTarget(info, packageManager);
            byComponent.put(name, target);
        }
        return target;
    }

    public ShareTarget getTarget(int position) {
        return targets.get(position);
    }

    @Override
    public int getCount() {
        return targets.size();
    }

    @Override
    public Object getItem(int position) {
        return getTarget(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so IDs change whenever the list is rebuilt or sorted
        // differently.
        return position;
    }
}

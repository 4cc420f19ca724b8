/*
 * Keeps a count per component of how often each share target was chosen, stored through the
 * collections manager's carousel client as a JSON array of objects with package, name and count.
 * The constructor reads the stored string once. increment raises a count in memory and immediately
 * rewrites the whole array. getCount answers from memory. The comparator calls getCount while
 * sorting, and the click listener calls increment.
 */
package com.dropbox.carousel.sharing;

import android.content.ComponentName;

import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import dalnoria.db1150200.crashreport.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShareFrequencyTracker {
    final OutOfBandShareFragment fragment;
    /**
     * Keyed by ComponentName, whose equality is by package and class name, so entries rebuilt from
     * JSON match the component names of resolved targets.
     */
    private final HashMap<ComponentName,Long> counts;
    private final DbxCollectionsManager collectionsManager;

    ShareFrequencyTracker(OutOfBandShareFragment fragment)
    {
        this.fragment = fragment;
        counts = new HashMap<ComponentName, Long>();
        // Requires the fragment to be attached to a CarouselBaseUserActivity. A detached fragment
        // fails with a NullPointerException, and another activity type fails with a
        // ClassCastException.
        collectionsManager = ((CarouselBaseUserActivity) fragment.getActivity()).getCollectionsManager();
        String storedCountsJson;
        try {
            // An AuthException leaves the counts empty. A DbxException is rethrown unchecked.
            storedCountsJson = collectionsManager.getCarouselClient().fetchMfuOutOfBandComponents();
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        // Null or an empty string means there is no history yet, and counts stay empty.
        if (storedCountsJson == null || storedCountsJson.equals("")) {
            return;
        }
        JSONArray serializedCounts;
        try {
            // An unparseable string is logged and ignored, leaving the counts empty, whereas a
            // malformed element inside a valid array throws below.
            serializedCounts = new JSONArray(storedCountsJson);
        } catch (JSONException e) {
            DebugLog.traceWithThrowable(OutOfBandShareFragment.TAG,
                                        "Couldn't deserialize stored frequencies: " + storedCountsJson, e);
            return;
        }
        // Example: [{"package":"a.b","name":"a.b.Send","count":3}] gives counts {a.b/a.b.Send →
        // 3}. If a component appears twice, the later count overwrites the earlier one.
        for (int i = 0; i < serializedCounts.length(); i++) {
            try {
                JSONObject componentCount = serializedCounts.getJSONObject(i);
                ComponentName componentName = new ComponentName(
                        componentCount.getString("package"),
                        componentCount.getString("name"));
                counts.put(componentName, componentCount.getLong("count"));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void save()
    {
        if (collectionsManager == null) {
            return;
        }
        JSONArray serializedCounts = new JSONArray();
        // HashMap order, so the array order can change between saves; the constructor does not
        // depend on order.
        for (Map.Entry<ComponentName,Long> counter : counts.entrySet()) {
            JSONObject componentCount = new JSONObject();
            try {
                componentCount.put("package", counter.getKey().getPackageName());
                componentCount.put("name", counter.getKey().getClassName());
                componentCount.put("count", counter.getValue());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            serializedCounts.put(componentCount);
        }
        try {
            // Rewrites the whole map on every call. An AuthException drops this write but keeps the in-memory
            // counts.
            collectionsManager.getCarouselClient().storeMfuOutOfBandComponents(serializedCounts.toString());
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Components never chosen, or lost to a failed load, report 0.
     */
    public long getCount(ComponentName componentName) {
        Long count = counts.get(componentName);
        if (count != null) {
            return count;
        } else {
            return 0;
        }
    }

    public void increment(ComponentName componentName) {
        Long count = counts.get(componentName);

        // Example: an absent component becomes 1 and a count of 4 becomes 5. save() then runs on
        // the caller's thread before increment returns.
        counts.put(componentName, count != null ? count + 1 : 1);
        save();
    }
}

/*
 * Unlike the chips library's adapter, which queries the device's contacts for the typed text, this
 * stub matches only the entries handed to setEntries, by a case-insensitive prefix of display name
 * or destination.
 */
package com.android.ex.chips;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Android chips library's base recipient adapter (not served by Maven Central),
 * under the name the app uses. Holds the entries it is given and filters them by the typed text
 * (display name or destination starting with it).
 */
public class a extends BaseAdapter implements Filterable {
    private final Context context;
    private final List<RecipientEntry> allEntries = new ArrayList<RecipientEntry>();
    private List<RecipientEntry> shown = new ArrayList<RecipientEntry>();

    public a(Context context) {
        this.context = context;
    }

    public void setEntries(List<RecipientEntry> entries) {
        allEntries.clear();
        allEntries.addAll(entries);
        shown = new ArrayList<RecipientEntry>(allEntries);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public RecipientEntry getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is a plain TextView reading name <destination>, not the library's inflated row
        // layout.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        RecipientEntry entry = getItem(position);
        view.setText(entry.c() + " <" + entry.d() + ">");
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String prefix = constraint == null ? "" : constraint.toString().toLowerCase(Locale.US);
                List<RecipientEntry> matches = new ArrayList<RecipientEntry>();
                for (RecipientEntry entry : allEntries) {
                    if (startsWith(entry.c(), prefix) || startsWith(entry.d(), prefix)) {
                        matches.add(entry);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (List<RecipientEntry>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean startsWith(String value, String prefix) {
        return value != null && value.toLowerCase(Locale.US).startsWith(prefix);
    }
}

package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

/**
 * A Gandalf feature the app knows by default: its name, where its variant comes from, and its
 * variants and override rules (both start empty).
 */
@JniGen
public final class DbxFeatureInfo {
    final String mName;
    final GandalfFeatureType mType;
    final ArrayList mVariants;
    final ArrayList mOverrides;

    public DbxFeatureInfo(String name, GandalfFeatureType type, ArrayList variants, ArrayList overrides) {
        this.mName = name;
        this.mType = type;
        this.mVariants = variants;
        this.mOverrides = overrides;
    }

    public String getName() { return mName; }

    public GandalfFeatureType getType() { return mType; }

    public ArrayList getVariants() { return mVariants; }

    public ArrayList getOverrides() { return mOverrides; }
}

/*
 * Immutable pairing of a photo item with a face location, fixed at construction and read through
 * getters.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class FacesItemLocation {
    final DbxPhotoItem mItem;
    
    final DbxFaceLocation mLocation;
    
    /**
     * Both arguments are stored as given, with no null checks.
     */
    public FacesItemLocation(
            DbxPhotoItem item,
            DbxFaceLocation location) {
        this.mItem = item;
        this.mLocation = location;
    }
    
    public DbxPhotoItem getItem() {
        return mItem;
    }
    
    public DbxFaceLocation getLocation() {
        return mLocation;
    }
    
    @Override
    public String toString() {
        // Prints both parts through their own toString; a null part prints as null.
        return "FacesItemLocation" + "{"
                + "mItem=" + mItem 
                + ",mLocation=" + mLocation 
                + "}";
    }
}

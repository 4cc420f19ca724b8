/*
 * Declares the image-pyramid operations as abstract methods, which DbxImagePyramid$CppProxy
 * forwards to native code. Callers request an area by media position, region size and resolution
 * bias, list the loaded regions, and fetch each region's bytes by passing a DbxPyramidRegion.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class DbxImagePyramid
{
    public abstract void onDetailThumbLoaded(int detailThumbWidth, int detailThumbHeight);

    public abstract void reloadFromCache();

    public abstract void requestArea(double mediaX, double mediaY, double regionWidth, double regionHeight, double resolutionBias);

    public abstract ArrayList getLoadedRegionList();

    public abstract byte[] getRegionBinary(DbxPyramidRegion region);

    public abstract int getHighResImageWidth();

    public abstract int getHighResImageHeight();

    public abstract long associatedPhotoLuid();

    public abstract boolean currentlyDownloading();

    public abstract boolean isEnabled();
}

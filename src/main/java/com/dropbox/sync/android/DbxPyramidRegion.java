package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Represents a rectangular region of photo tiles within a pyramid.
 * 
 * (mX, mY) is the upper left tile ordinate of the region within the photo.
 * 
 * (mWidth, mHeight) are the number of tiles wide and high that constitute this region.
 * 
 * mPhotoLuid is a database luid which identifies the photo.
 * 
 * mStatus is the status of the photo's tiles.
 * 
 * mPixelX, mPixelY, mPixelWidth, mPixelHeight are in pixels and may be null.
 *
 */


@JniGen
public final class DbxPyramidRegion {


    /**
     * Pixel fields are boxed so that null can mean "not known". Tile fields are plain ints and
     * always hold a value.
     */
    public DbxPyramidRegion(int arg__mX, int arg__mY, int arg__mWidth, int arg__mHeight, long arg__mPhotoLuid, DbxTileStatus arg__mStatus, Integer arg__mPixelX, Integer arg__mPixelY, Integer arg__mPixelWidth, Integer arg__mPixelHeight) {
        // Tile and pixel units sit side by side. For example, mX=2, mY=1, mWidth=3, mHeight=2
        // covers tile columns 2 to 4 and rows 1 to 2.
        this.mX = arg__mX;
        this.mY = arg__mY;
        this.mWidth = arg__mWidth;
        this.mHeight = arg__mHeight;
        this.mPhotoLuid = arg__mPhotoLuid;
        this.mStatus = arg__mStatus;
        this.mPixelX = arg__mPixelX;
        this.mPixelY = arg__mPixelY;
        this.mPixelWidth = arg__mPixelWidth;
        this.mPixelHeight = arg__mPixelHeight;
    }


    // @brief Left x tile coordinate of the region within the photo.
    public int getX() {
        return mX;
    }

    // @brief Top y tile coordinate of the region within the photo.
    public int getY() {
        return mY;
    }

    // @brief Width in tiles of the region.
    public int getWidth() {
        return mWidth;
    }

    // @brief Height in tiles of the region.
    public int getHeight() {
        return mHeight;
    }

    // @brief DB LUID which identifies the photo.
    public long getPhotoLuid() {
        return mPhotoLuid;
    }

    // @brief Status of the photo.
    public DbxTileStatus getStatus() {
        return mStatus;
    }

    // X in pixels relative to top left of photo; may be null.
    public Integer getPixelX() {
        return mPixelX;
    }

    // Y in pixels relative to top left of photo; may be null.
    public Integer getPixelY() {
        return mPixelY;
    }

    // Width in pixels; may be null.
    public Integer getPixelWidth() {
        return mPixelWidth;
    }

    // Height in pixels; may be null.
    public Integer getPixelHeight() {
        return mPixelHeight;
    }

    @Override
    public String toString() {
        // Null pixel fields print as "null".
        return "DbxPyramidRegion{mX=" + mX + ",mY=" + mY + ",mWidth=" + mWidth + ",mHeight=" + mHeight + ",mPhotoLuid=" + mPhotoLuid + ",mStatus=" + mStatus + ",mPixelX=" + mPixelX + ",mPixelY=" + mPixelY + ",mPixelWidth=" + mPixelWidth + ",mPixelHeight=" + mPixelHeight + "}";
    }

    final int mX;

    final int mY;

    final int mWidth;

    final int mHeight;

    final long mPhotoLuid;

    final DbxTileStatus mStatus;

    final Integer mPixelX;

    final Integer mPixelY;

    final Integer mPixelWidth;

    final Integer mPixelHeight;

}

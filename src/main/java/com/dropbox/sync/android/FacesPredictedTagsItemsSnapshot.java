/*
 * Abstract read API over predicted-tag items, addressed by count and index: each index gives an
 * item, a face location and a score, and all locations are also available as one raw ArrayList.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class FacesPredictedTagsItemsSnapshot
{
  public abstract int getCount() throws AuthException;
  
  public abstract DbxPhotoItem getItemAtIndex(int index);
  public abstract DbxFaceLocation getLocationForItemAtIndex(int index);
  public abstract double getScoreForItemAtIndex(int index);
  public abstract ArrayList getItemLocationsList();
}

/*
 * Abstract contact search: it takes local contacts, refreshes data and starts searches whose
 * outcome is reported through a CarouselSearchListener instead of a return value.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public abstract class CarouselSearchManager {

  public abstract void updateAll(boolean immediateOnly) throws DbxException;
  public abstract void startSearch(
      String query,
      ArrayList dbxConversations,
      boolean searchRooms,
      boolean searchIdentities,
      CarouselSearchListener listener) throws DbxException;
  public abstract void setLocalContacts(ArrayList localContacts) throws DbxException;
}

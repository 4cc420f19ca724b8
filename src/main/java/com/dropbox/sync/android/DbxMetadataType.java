/*
 * Six kinds of metadata change, from renaming to removing items.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxMetadataType
{
  RENAME,
  ADD_MEMBERS,
  LIKE,
  CREATE_ROOM,
  REMOVE_MEMBERS,
  REMOVE_ITEMS
 };

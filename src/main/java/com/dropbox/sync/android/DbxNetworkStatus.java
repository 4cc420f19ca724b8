/*
 * Network states; NUM_VALUES sits last, so its ordinal, 8, equals the count of the states before
 * it.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxNetworkStatus {
  OFFLINE,
  ONLINE_WITH_UNKNOWN_TYPE,
  ROAMING,
  WWAN_EDGE,
  WWAN_3G,
  WWAN_3G_PLUS,
  WWAN_4G,
  WIFI,
  NUM_VALUES
}

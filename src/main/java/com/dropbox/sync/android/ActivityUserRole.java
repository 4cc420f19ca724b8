/*
 * Tells business and personal user roles apart.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum ActivityUserRole {
  BUSINESS,

  PERSONAL,
}

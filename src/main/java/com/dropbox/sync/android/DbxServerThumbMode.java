/*
 * Six named thumbnail modes, from EXACT to FIT_ONE_RESTRICT.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxServerThumbMode {
  EXACT,

  STRICT,

  ABSTRACT,

  FIT_ONE_ABSTRACT,

  CUSTOM,

  FIT_ONE_RESTRICT
}

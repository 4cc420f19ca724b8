/*
 * Reasons for being or not being over quota; NUM_VALUES is last, with ordinal 4.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxOverQuotaReason {
  NOT_OVER_QUOTA,

  PREEMPTIVELY_PAUSED,

  WITHIN_HEADROOM,

  CONSUMED_MORE_THAN_TOTAL,
  NUM_VALUES
}

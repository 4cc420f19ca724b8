/*
 * Supplies an upload URL for a given size, called from native code.
 */
package com.dropbox.ledger.android;

import com.dropbox.ledger.android.annotations.JniAccessInternal;

public interface UploadUrlProvider {
  @JniAccessInternal
  String getUploadUrl(long size);
}

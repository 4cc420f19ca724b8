/*
 * Empty interface carrying the JniAccessInternal annotation, with no methods.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

@JniAccessInternal
public interface EventPhotoListener
{
}

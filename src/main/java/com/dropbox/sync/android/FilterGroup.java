/*
 * Type with no members; its only shown subclass is the native-backed proxy.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class FilterGroup
{
}

package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * AccountRef instances are proxied through directly to the C++ code.
 */
@JniGen
public abstract class AccountRef { }

/*
 * Empty abstract base type that EnvRef$CppProxy extends to carry a native handle.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class EnvRef {
}

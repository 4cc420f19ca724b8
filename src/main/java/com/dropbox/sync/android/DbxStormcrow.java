/*
 * Class whose only member is a private TAG holding its own fully qualified name.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

@JniAccess
public class DbxStormcrow {

    private static final String TAG = DbxStormcrow.class.getName();
}

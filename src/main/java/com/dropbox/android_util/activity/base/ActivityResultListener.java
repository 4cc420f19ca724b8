/*
 * Callback that receives an activity result's request code, result code and data intent.
 */
package com.dropbox.android_util.activity.base;

import android.content.Intent;

public interface ActivityResultListener {

    public void handleActivityResult(int requestCode, int resultCode, Intent data);
    
}

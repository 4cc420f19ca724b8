/*
 * Posts a runnable through a Handler; MainThreadPoster is the implementation the scheduler uses.
 */
package com.dropbox.sync.android;

import android.os.Handler;

interface Poster {
    public boolean post(Handler handler, Runnable runnable);
}

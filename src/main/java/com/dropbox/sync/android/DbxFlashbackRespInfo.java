package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * The server's answer for the flashback ("on this day") events.
 */
@JniGen
public final class DbxFlashbackRespInfo {
}

/*
 * Declares how to read and change one file's activity: getting a mutator, fetching once or in real
 * time, and getting a comment activity manager, each paired with an event loop service. The proxy
 * subclass supplies every method by calling native code.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class FileActivityRef
{
    public abstract FileActivityMutator getMutator(PlatformEvLoopService eventLoopService);
    public abstract void fetchOnce(FileActivityListener listener, PlatformEvLoopService eventLoopService);
    public abstract FileActivityHandle fetchRealtimeWithBolt(FileActivityListener listener, PlatformEvLoopService eventLoopService);
    public abstract FileActivityHandle fetchRealtime(FileActivityListener listener, PlatformEvLoopService eventLoopService);
    public abstract CommentActivityManager getCommentActivityManagerWithBolt(FileActivityListener takerCallback, PlatformEvLoopService eventLoopService);
    public abstract CommentActivityManager getCommentActivityManager(FileActivityListener takerCallback, PlatformEvLoopService eventLoopService);
}

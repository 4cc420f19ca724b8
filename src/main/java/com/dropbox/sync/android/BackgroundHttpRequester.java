/*
 * Abstract requester for background HTTP calls, driven by a key that a create method returns. The
 * create methods return a boxed Long, while start and cancel take a primitive long, so unboxing a
 * null key throws NullPointerException.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.HashMap;

@JniGen
public abstract class BackgroundHttpRequester {

  public abstract Long createBackgroundPostReq(String url, HashMap<String, String> bodyParams,
      String uploadFilePath);

  public abstract Long createBackgroundPutFileReq(String url, HashMap<String, String> extraMetadata, String filepath);

  public abstract void startBackgroundRequest(long requestKey);

  public abstract void cancelBackgroundRequest(long requestKey);

  public abstract void cancelAllBackgroundRequests();
}

/*
 * Declares two methods taking a raw ArrayList, both implemented by DjinniTest$CppProxy's native
 * forwarding.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen()
public abstract class DjinniTest
{

    public abstract void takeListReqd(ArrayList input);

    public abstract void takeListOpt(ArrayList input);

}

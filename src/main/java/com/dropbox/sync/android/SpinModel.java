/*
 * Abstract photo queue model: count queries, stepping forward and back through DbxPhotoItem
 * entries with peek variants, listener registration, and a snapshot of the queue. Only getCount
 * declares a checked exception.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class SpinModel {
    public abstract int getCount() throws AuthException;

    public abstract DbxPhotoItem peekNextPhoto();

    public abstract DbxPhotoItem nextPhoto();

    public abstract DbxPhotoItem peekPreviousPhoto();

    public abstract DbxPhotoItem previousPhoto();

    public abstract void registerSpinQueueListener(ModelListener listener);

    public abstract void unregisterSpinQueueListener(ModelListener listener);

    public abstract SpinQueueSnapshot getSpinQueueSnapshot();

    public abstract int getCountSpun();
}

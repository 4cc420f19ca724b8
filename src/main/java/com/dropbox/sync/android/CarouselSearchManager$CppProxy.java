/*
 * Wraps a native handle as a CarouselSearchManager. Each operation asserts that the wrapper is not
 * destroyed, then passes the handle and the arguments unchanged to a matching native method.
 * destroy frees the native side at most once, even when it is reached both explicitly and from
 * finalize. Any use after destroy is caught only when assertions are enabled.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class CarouselSearchManager$CppProxy extends CarouselSearchManager
{
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Private, and a zero handle throws a RuntimeException before any native call can see it.
     */
    private CarouselSearchManager$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    /**
     * getAndSet makes only the first caller run nativeDestroy.
     */
    public void destroy()
    {
        if (!destroyed.getAndSet(true))
            nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public void setLocalContacts(ArrayList localContacts) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The raw contacts list goes to native code as the same object, with no copy or element
        // check on this side.
        native_setLocalContacts(this.nativeRef, localContacts);
    }
    private native void native_setLocalContacts(long _nativeRef, ArrayList localContacts);

    @Override
    public void updateAll(boolean immediateOnly) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_updateAll(this.nativeRef, immediateOnly);
    }
    private native void native_updateAll(long _nativeRef, boolean immediateOnly);

    /**
     * Returns void, so any results come back through the listener, whose done and cancelled both
     * take the query.
     */
    @Override
    public void startSearch(String query, ArrayList dbxConversations, boolean searchRooms, boolean searchIdentities, CarouselSearchListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_startSearch(this.nativeRef, query, dbxConversations, searchRooms, searchIdentities, listener);
    }
    private native void native_startSearch(long _nativeRef, String query, ArrayList dbxConversations, boolean searchRooms, boolean searchIdentities, CarouselSearchListener listener);
}

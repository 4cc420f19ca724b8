/*
 * Java side of a JNI bridge for a contact manager. Each instance wraps a native object through its
 * handle nativeRef, and every overridden ContactManagerV2 method forwards its arguments and that
 * handle to a private native method of matching name, returning its result unchanged. The native
 * object is released once, by destroy() or, if destroy() was never called, by finalize() when the
 * proxy is collected. The destroyed flag records the release so that a second call skips it. The
 * constructor is private, so no other Java class can create a proxy directly.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class ContactManagerV2$CppProxy extends ContactManagerV2
{
    /**
     * Opaque handle to the native object. It is nonzero after construction and is the first
     * argument of every native call.
     */
    private final long nativeRef;
    /**
     * Goes from false to true once, in the first destroy() call. Calls that run at the same time
     * all read it through getAndSet, so they cannot both see false.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    
    private ContactManagerV2$CppProxy(final long nativeRef) {
        // Rejecting a zero handle here means every later native call in this class receives a
        // nonzero nativeRef.
        if (nativeRef == 0L) {
            throw new RuntimeException("nativeRef is zero");
        }
        this.nativeRef = nativeRef;
    }
    
    public void destroy() {
        // getAndSet returns the old value, so the first caller sees false and frees the native
        // object, and each later caller sees true and does nothing. For example, destroy()
        // followed by finalize() calls nativeDestroy once.
        if (!this.destroyed.getAndSet(true)) {
            this.nativeDestroy(this.nativeRef);
        }
    }
    
    @Override
    protected void finalize() throws Throwable {
        // Frees the native object if destroy() was never called, and does this before the
        // superclass finalizer runs; if destroy() already ran, this call changes nothing.
        this.destroy();
        super.finalize();
    }
    
    /**
     * Reached only from destroy(), behind the destroyed flag, so it runs at most once for each
     * proxy.
     */
    private native void nativeDestroy(final long nativeRef);
    
    @Override
    public void startBackgroundLoad() {
        // This use-after-destroy check runs only when assertions are enabled in the VM; with them
        // off, the call goes on with the stored handle. The same check opens every forwarding
        // method below.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        this.native_startBackgroundLoad(this.nativeRef);
    }
    
    private native void native_startBackgroundLoad(final long nativeRef);
    
    @Override
    public void setApplicationActive(final boolean active) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        this.native_setApplicationActive(this.nativeRef, active);
    }
    
    private native void native_setApplicationActive(final long nativeRef, final boolean active);
    
    @Override
    public void setLocalContacts(final ArrayList contacts) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The raw ArrayList goes to native code as is; no element type or null check is made on
        // the Java side.
        this.native_setLocalContacts(this.nativeRef, contacts);
    }
    
    private native void native_setLocalContacts(final long nativeRef, final ArrayList contacts);
    
    @Override
    public String getLocalIdFromContactVector(final String contactVector) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return this.native_getLocalIdFromContactVector(this.nativeRef, contactVector);
    }
    
    private native String native_getLocalIdFromContactVector(final long nativeRef, final String contactVector);
    
    @Override
    public void updateAll(final boolean refreshAll) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The abstract method names this flag force; here it is called refreshAll, and it is
        // passed through unchanged.
        this.native_updateAll(this.nativeRef, refreshAll);
    }
    
    private native void native_updateAll(final long nativeRef, final boolean refreshAll);
    
    @Override
    public void setUpdateWindows(final int addressBookWindow, final int metadataWindow) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Both window values reach native code unchecked; no range or sign test is made here.
        this.native_setUpdateWindows(this.nativeRef, addressBookWindow, metadataWindow);
    }
    
    private native void native_setUpdateWindows(final long nativeRef, final int addressBookWindow, final int metadataWindow);
    
    @Override
    public void updateMe() throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        this.native_updateMe(this.nativeRef);
    }
    
    private native void native_updateMe(final long nativeRef);
    
    @Override
    public DbxContactV2 getMeContact() throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return this.native_getMeContact(this.nativeRef);
    }
    
    private native DbxContactV2 native_getMeContact(final long nativeRef);
    
    @Override
    public void registerMeContactListener(final DbxMeContactListener listener) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Hands the listener object itself to native code. The matching unregister method below
        // passes a listener the same way.
        this.native_registerMeContactListener(this.nativeRef, listener);
    }
    
    private native void native_registerMeContactListener(final long nativeRef, final DbxMeContactListener listener);
    
    @Override
    public void unregisterMeContactListener(final DbxMeContactListener listener) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        this.native_unregisterMeContactListener(this.nativeRef, listener);
    }
    
    private native void native_unregisterMeContactListener(final long nativeRef, final DbxMeContactListener listener);
    
    @Override
    public void registerContactUpdateListener(final DbxContactManagerUpdateListener listener) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        this.native_registerContactUpdateListener(this.nativeRef, listener);
    }
    
    private native void native_registerContactUpdateListener(final long nativeRef, final DbxContactManagerUpdateListener listener);
    
    @Override
    public void unregisterContactUpdateListener(final DbxContactManagerUpdateListener listener) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        this.native_unregisterContactUpdateListener(this.nativeRef, listener);
    }
    
    private native void native_unregisterContactUpdateListener(final long nativeRef, final DbxContactManagerUpdateListener listener);
    
    @Override
    public void addContactProviderToken(final DbxContactProviderType type, final String auth) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        this.native_addContactProviderToken(this.nativeRef, type, auth);
    }
    
    private native void native_addContactProviderToken(final long nativeRef, final DbxContactProviderType type, final String auth);
    
    @Override
    public HashMap getContactProviders() {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return this.native_getContactProviders(this.nativeRef);
    }
    
    private native HashMap native_getContactProviders(final long nativeRef);
    
    @Override
    public ArrayList search(final String query) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Returns the native result directly as a raw ArrayList, whereas startSearch below returns
        // nothing and leaves results to its callback.
        return this.native_search(this.nativeRef, query);
    }
    
    private native ArrayList native_search(final long nativeRef, final String query);
    
    @Override
    public void startSearch(final String query, final ContactSearchListener callback) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Returns void, so results for the query can reach the caller only through the callback's
        // addResults or cancelled methods.
        this.native_startSearch(this.nativeRef, query, callback);
    }
    
    private native void native_startSearch(final long nativeRef, final String query, final ContactSearchListener callback);
    
    @Override
    public DbxContactV2 getContactByEmail(final String email) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return this.native_getContactByEmail(this.nativeRef, email);
    }
    
    private native DbxContactV2 native_getContactByEmail(final long nativeRef, final String email);
    
    @Override
    public DbxContactV2 getContactByAccountId(final String accountId) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return this.native_getContactByAccountId(this.nativeRef, accountId);
    }
    
    private native DbxContactV2 native_getContactByAccountId(final long nativeRef, final String accountId);
    
    @Override
    public DbxContactV2 getContactByPhoneNumber(final String phoneNumber) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return this.native_getContactByPhoneNumber(this.nativeRef, phoneNumber);
    }
    
    private native DbxContactV2 native_getContactByPhoneNumber(final long nativeRef, final String phoneNumber);
    
    @Override
    public DbxAccountPhoto getAccountPhoto(final String accountId) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return this.native_getAccountPhoto(this.nativeRef, accountId);
    }
    
    private native DbxAccountPhoto native_getAccountPhoto(final long nativeRef, final String accountId);
    
    @Override
    public void startAccountPhotoFetch(final String accountId, final DbxContactPhotoCallback listener) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Returns nothing, so any fetched photo can only come back through the listener passed in.
        // getAccountPhoto above instead returns a DbxAccountPhoto directly.
        this.native_startAccountPhotoFetch(this.nativeRef, accountId, listener);
    }
    
    private native void native_startAccountPhotoFetch(final long nativeRef, final String accountId, final DbxContactPhotoCallback listener);
    
    @Override
    public void registerAccountPhotoListener(final DbxContactPhotoListener listener, final boolean notifyCurrent) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // The abstract declaration calls this flag immediate; it is forwarded unchanged as
        // notifyCurrent.
        this.native_registerAccountPhotoListener(this.nativeRef, listener, notifyCurrent);
    }
    
    private native void native_registerAccountPhotoListener(final long nativeRef, final DbxContactPhotoListener listener, final boolean notifyCurrent);
    
    @Override
    public void unregisterAccountPhotoListener(final DbxContactPhotoListener listener) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        this.native_unregisterAccountPhotoListener(this.nativeRef, listener);
    }
    
    private native void native_unregisterAccountPhotoListener(final long nativeRef, final DbxContactPhotoListener listener);
    
    @Override
    public void setAccountPhoto(final String path) throws DbxException {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        this.native_setAccountPhoto(this.nativeRef, path);
    }
    
    private native void native_setAccountPhoto(final long nativeRef, final String path);
    
    @Override
    public void shutdown() {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        // Does not touch the destroyed flag or free the handle; only destroy() releases the native
        // object.
        this.native_shutdown(this.nativeRef);
    }
    
    private native void native_shutdown(final long nativeRef);
    
    @Override
    public String getServiceOauthUrl(final DbxServiceType serviceType) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return this.native_getServiceOauthUrl(this.nativeRef, serviceType);
    }
    
    private native String native_getServiceOauthUrl(final long nativeRef, final DbxServiceType serviceType);
    
    @Override
    public void setSuppressUploadingLocalContacts(final boolean isSuppressed) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        this.native_setSuppressUploadingLocalContacts(this.nativeRef, isSuppressed);
    }
    
    private native void native_setSuppressUploadingLocalContacts(final long nativeRef, final boolean isSuppressed);
}

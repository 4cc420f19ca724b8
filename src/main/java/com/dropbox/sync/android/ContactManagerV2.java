/*
 * Abstract contract for contact management. It covers loading local contacts, lookup by email,
 * account id or phone number, search, listeners for the user's own contact and for updates,
 * account photos, provider tokens and service OAuth URLs. ContactManagerV2$CppProxy implements
 * every method by forwarding it to native code.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.HashMap;

@JniGen
public abstract class ContactManagerV2 {

    public abstract void startBackgroundLoad();

    public abstract void setApplicationActive(boolean active) throws DbxException;

    /**
     * The list is raw, so its element type is not checked by the compiler.
     */
    public abstract void setLocalContacts(ArrayList contacts) throws DbxException;

    public abstract String getLocalIdFromContactVector(String contactVector);

    /**
     * The proxy forwards force unchanged, under the name refreshAll.
     */
    public abstract void updateAll(boolean force) throws DbxException;

    public abstract void setUpdateWindows(int addressBookWindow, int metadataWindow);

    public abstract void updateMe() throws DbxException;

    public abstract DbxContactV2 getMeContact() throws DbxException;

    public abstract void registerMeContactListener(DbxMeContactListener listener) throws DbxException;

    public abstract void unregisterMeContactListener(DbxMeContactListener listener) throws DbxException;

    public abstract void registerContactUpdateListener(DbxContactManagerUpdateListener listener);

    public abstract void unregisterContactUpdateListener(DbxContactManagerUpdateListener listener);

    public abstract void addContactProviderToken(DbxContactProviderType type, String auth);

    public abstract HashMap getContactProviders();

    /**
     * Returns results at once as a raw list. startSearch instead delivers them to a
     * ContactSearchListener.
     */
    public abstract ArrayList search(String query);

    public abstract void startSearch(String query, ContactSearchListener callback) throws DbxException;

    public abstract DbxContactV2 getContactByEmail(String email) throws DbxException;

    public abstract DbxContactV2 getContactByAccountId(String accountId) throws DbxException;

    public abstract DbxContactV2 getContactByPhoneNumber(String phoneNumber) throws DbxException;

    public abstract DbxAccountPhoto getAccountPhoto(String accountId) throws DbxException;

    public abstract void startAccountPhotoFetch(String accountId, DbxContactPhotoCallback listener);

    /**
     * The proxy forwards immediate unchanged, under the name notifyCurrent.
     */
    public abstract void registerAccountPhotoListener(DbxContactPhotoListener listener, boolean immediate) throws DbxException;

    public abstract void unregisterAccountPhotoListener(DbxContactPhotoListener listener) throws DbxException;

    public abstract void setAccountPhoto(String path) throws DbxException;

    /**
     * Separate from the proxy's destroy(), which is the call that frees the native object.
     */
    public abstract void shutdown();

    public abstract String getServiceOauthUrl(DbxServiceType type);

    public abstract void setSuppressUploadingLocalContacts(boolean flag);
}

/*
 * Java-side handle for a native face-recognition service client. Each public method asserts that
 * the proxy is live, then forwards its arguments unchanged, with the stored pointer first, to a
 * private native method and returns its result object. The listing calls take an identity or face
 * id with cursor and maxResults, the two identity lookups take ArrayLists, and trainAndPredict
 * takes no arguments. An atomic destroyed flag shared with destroy and finalize lets the native
 * client be freed at most once.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
public final class PrototypeFaceRecServiceClient$CppProxy extends PrototypeFaceRecServiceClient {
    private final AtomicBoolean destroyed;
    /**
     * Nonzero pointer to the native client, fixed for the proxy's lifetime.
     */
    private final long nativeRef;

    private native DbxFaceListResult native_listFaceCandidatesByFace(long nativeRef, long faceId, int threshold, String cursor, long maxResults);

    private native DbxFaceListResult native_listFaceCandidatesByIdentity(long nativeRef, String identityId, String cursor, long maxResults);

    private native DbxListIdentitiesByFacesResult native_listIdentitiesByFaces(long nativeRef, ArrayList faceIdList);

    private native DbxListIdentitiesByFacesResult native_listIdentitiesByImage(long nativeRef, long imageId, ArrayList identityIdList);

    private native DbxFaceListResult native_listSeedFaces(long nativeRef, String identityId, long maxResults);

    private native DbxFaceListResult native_searchByIdentity(long nativeRef, String identityId, String cursor, long maxResults);

    private native DbxTrainAndPredictResult native_trainAndPredict(long nativeRef);

    private native void nativeDestroy(long nativeRef);

    /**
     * Rejects a zero pointer with RuntimeException before assigning the field.
     */
    private PrototypeFaceRecServiceClient$CppProxy(long nativeRef) {
        this.destroyed = new AtomicBoolean(false);
        if (nativeRef == 0) {
            throw new RuntimeException("nativeRef is zero");
        }
        this.nativeRef = nativeRef;
    }

    public void destroy() {
        // Only the first call, explicit or from finalize, flips the flag and calls nativeDestroy.
        if (!this.destroyed.getAndSet(true)) {
            nativeDestroy(this.nativeRef);
        }
    }

    /**
     * Garbage-collection fallback for a proxy whose destroy was never called.
     */
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    public DbxFaceListResult listSeedFaces(String identityId, long maxResults) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_listSeedFaces(this.nativeRef, identityId, maxResults);
    }

    public DbxFaceListResult listFaceCandidatesByIdentity(String identityId, String cursor, long maxResults) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_listFaceCandidatesByIdentity(this.nativeRef, identityId, cursor, maxResults);
    }

    public DbxFaceListResult searchByIdentity(String identityId, String cursor, long maxResults) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_searchByIdentity(this.nativeRef, identityId, cursor, maxResults);
    }

    /**
     * threshold and maxResults reach native code without any range check here, and cursor is
     * passed as given, including null.
     */
    public DbxFaceListResult listFaceCandidatesByFace(long faceId, int threshold, String cursor, long maxResults) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_listFaceCandidatesByFace(this.nativeRef, faceId, threshold, cursor, maxResults);
    }

    /**
     * The element type of the raw ArrayList is not checked on the Java side; native code receives
     * the list as passed.
     */
    public DbxListIdentitiesByFacesResult listIdentitiesByFaces(ArrayList faceIdList) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_listIdentitiesByFaces(this.nativeRef, faceIdList);
    }

    public DbxListIdentitiesByFacesResult listIdentitiesByImage(long imageId, ArrayList identityIdList) {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_listIdentitiesByImage(this.nativeRef, imageId, identityIdList);
    }

    public DbxTrainAndPredictResult trainAndPredict() {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_trainAndPredict(this.nativeRef);
    }
}

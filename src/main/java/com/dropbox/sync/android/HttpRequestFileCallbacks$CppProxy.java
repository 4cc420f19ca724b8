/*
 * Java proxy for a native implementation of HttpRequestFileCallbacks. Each public callback checks
 * that the object is still live, then forwards its arguments, along with nativeRef, to a matching
 * native method. The native side is released once, through destroy. That happens either by a
 * direct call or from finalize when the proxy is collected.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class HttpRequestFileCallbacks$CppProxy extends HttpRequestFileCallbacks
{
    /**
     * Opaque native handle. It is set at construction and is never zero, and it is passed as the
     * first argument of every native call.
     */
    private final long nativeRef;
    /**
     * Set by the first destroy. Because getAndSet is atomic, only one caller sees false, so
     * nativeDestroy runs once even if destroy and finalize race.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    private static final boolean assertionsOff;
    
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }
    
    public void destroy() {
        if (!destroyed.getAndSet(true)) {
            this.nativeDestroy(this.nativeRef);
        }
    }
    
    private native void nativeDestroy(final long p0);
    
    /**
     * The constructor is private, so no Java code outside this class can create one. Rejecting
     * zero here means no native method ever receives a zero handle.
     */
    private HttpRequestFileCallbacks$CppProxy(final long nativeRef) {
        if (nativeRef == 0L) {
            throw new RuntimeException("nativeRef is zero");
        }
        this.nativeRef = nativeRef;
    }
    
    public void onTransportError(final HttpError httpError) {
        // This use-after-destroy guard is repeated in every callback. It throws AssertionError
        // only when assertions are enabled; otherwise the call goes through unchecked.
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        this.native_onTransportError(this.nativeRef, httpError);
    }
    
    private native void native_onTransportError(final long p0, final HttpError p1);
    
    public void onNon2xxResponse(final int n, final HashMap hashMap, final byte[] array) {
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        this.native_onNon2xxResponse(this.nativeRef, n, hashMap, array);
    }
    
    private native void native_onNon2xxResponse(final long p0, final int p1, final HashMap p2, final byte[] p3);
    
    public void onDownloadDone(final int n, final HashMap hashMap) {
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        this.native_onDownloadDone(this.nativeRef, n, hashMap);
    }
    
    private native void native_onDownloadDone(final long p0, final int p1, final HashMap p2);
    
    public void onDownloadProgress(final long n, final long n2) {
        if (!assertionsOff && this.destroyed.get()) {
            throw new AssertionError((Object)"trying to use a destroyed object");
        }
        this.native_onDownloadProgress(this.nativeRef, n, n2);
    }
    
    private native void native_onDownloadProgress(final long p0, final long p1, final long p2);
    
    static {
        // The value is read once at class load from the abstract base class, not from this proxy.
        // Turning assertions off for HttpRequestFileCallbacks removes every liveness check.
        assertionsOff = !HttpRequestFileCallbacks.class.desiredAssertionStatus();
    }
}

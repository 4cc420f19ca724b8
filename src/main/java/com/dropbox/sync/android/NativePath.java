/*
 * Wraps a native path handle, copying its original, canonical and hashed forms into Java strings
 * at construction. Equality, hashing and ordering use only the canonical form, while toString
 * shows the original text. The long-handle constructor takes an extra native reference before
 * storing the handle, and finalize releases one for any nonzero handle when the instance is
 * collected.
 */
package com.dropbox.sync.android;

public final class NativePath implements Comparable
{
    private final long nativeHandle;
    /**
     * Built from "/" during class initialization, so first use of NativePath already needs
     * NativeLib.getInstance to succeed.
     */
    public static final NativePath ROOT = new NativePath();
    
    @Override
    public int compareTo(Object other)
    {
        return comparePaths((NativePath) other);
    }
    
    private NativePath()
    {
        this("/");
    }

    public NativePath(String path)
    {
        NativeLib lib = NativeLib.getInstance();

        try
        {
        	this.nativeHandle = lib.createPath(path);
        }
        catch(ContextException e)
        {
        	// Rewraps the native ContextException as NativePathException, keeping its message and
        	// the original exception as cause.
        	throw new NativePathException(e.getMessage(), e);
        }
        this.path = lib.getOriginalPath(this.nativeHandle);
        this.canonicalPath = lib.getCanonicalPath(this.nativeHandle);
        this.fileName = lib.getHashedPath(this.nativeHandle);
    }
    
    NativePath(long pathHandle)
    {
        NativeLib lib = NativeLib.getInstance();

    	this.path = lib.getOriginalPath(pathHandle);
        this.canonicalPath = lib.getCanonicalPath(pathHandle);
        this.fileName = lib.getHashedPath(pathHandle);
        // Each instance built from an existing handle adds its own reference, which finalize later
        // gives back.
        lib.incrementPathRef(pathHandle);
        this.nativeHandle = pathHandle;
    }
    
    @Override
    protected void finalize()
    {
        // We may have thrown an exception in our constructor, in which case
    	// nativeHandle will be zero
    	if (0 != this.nativeHandle)
    	{
    		NativeLib.getInstance().releasePathRef(this.nativeHandle);
    	}
    }

    @Override
    public boolean equals(Object o)
    {
        // Requires the exact same class, so a subclass instance never equals a NativePath; two
        // paths spelled differently are equal when their canonical forms match.
        return o != null && o.getClass() == getClass() && samePath((NativePath) o);
    }

    private boolean samePath(NativePath o)
    {
        return canonicalPath.equals(o.canonicalPath);
    }
    
    public int comparePaths(NativePath other)
    {
        return canonicalPath.compareTo(other.canonicalPath);
    }

    @Override
    public int hashCode()
    {
    	return canonicalPath.hashCode();
    }

    @Override
    public String toString()
    {
        return path;
    }

    private final String path;
    private final String canonicalPath;
    private final String fileName;

}

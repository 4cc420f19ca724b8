package com.dropbox.sync.android;

/**
 * Assertion and failure helpers: assertTrue, unimplemented and the main-thread checks log an
 * InternalException through CoreLogger and throw it. logUncaughtException and logCallbackException
 * instead log the given throwable and post it to the main thread to be thrown there, without
 * throwing in the caller.
 */
public final class SyncAssert
{

    public static void assertTrue( boolean expr )
    {
        if ( !expr )
        {
            InternalException internalException =
                    new InternalException( "Assertion failed.", new Exception() );
            CoreLogger.getInstance().logErrorWithThrowable( TAG, "Assertion failed.", internalException );
            throw internalException;
        }
    }



    /**
     * Always throws; the return type lets a call stand in a throw statement.
     */
    static InternalException unimplemented( String feature )
    {
        String message = "Unimplemented feature: " + feature;
        InternalException internalException =
                new InternalException( message, new Exception() );
        CoreLogger.getInstance().logErrorWithThrowable( TAG, message, internalException );
        throw internalException;
    }


    public static InternalException fail( String message, Throwable t )
    {
        InternalException e =
                new InternalException( message, new Exception() );
        e.initCause( t );
        throw CoreLogger.getInstance().logAndRethrow( TAG, e );
    }


    public static void logUncaughtException( Thread thread, Throwable exception, String tag )
    {
        String message = "Uncaught exception on Sync API thread " + thread.getName() + ".";
        CoreLogger.getInstance().logErrorWithThrowable( tag, message, exception );
        // allowInline is false, so even on the main thread the exception is posted rather than
        // thrown here, and the caller carries on.
        AndroidEnv.postException( message, exception, false );
    }



    public static void logCallbackException( Throwable exception, String tag )
    {
        String message = "Uncaught exception in API callback.";
        CoreLogger.getInstance().logErrorWithThrowable( tag, message, exception );
        AndroidEnv.postException( message, exception, false );
    }




    public static void assertMainThread()
    {
        if ( !AndroidEnv.isMainThread() )
        {
            InternalException internalException =
                    new InternalException( "Assertion failed.", new Exception() );
            CoreLogger.getInstance().logErrorWithThrowable( TAG, "Assertion failed.", internalException );
            throw internalException;
        }
    }

    public static void assertNotMainThread()
    {
        // Inverse of assertMainThread: throws when called on the main thread.
        if ( AndroidEnv.isMainThread() )
        {
            InternalException e =
                    new InternalException( "Assertion failed.", new Exception() );
            CoreLogger.getInstance().logErrorWithThrowable( TAG, "Assertion failed.", e );
            throw e;
        }
    }


    private static final String TAG = SyncAssert.class.getName();
}

/*
 * Builds a DbxDatastoreStatus from the flags and error codes that native code passes in, turning
 * each nonzero download or upload code into a DbxException through NativeLib.createError. Any
 * RuntimeException or Error raised while building is reported through the owning NativeDatastore's
 * logger and then rethrown, so nativeDatastore must be set before a failure can be reported.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

// Factory invoked from JNI to create DbxDatastoreStatus objects.
@JniAccess
class NativeDatastore$DatastoreStatusBuilder {

    NativeDatastore nativeDatastore;

    @JniAccess
    public DbxDatastoreStatus createStatus(int status_flags,
                                           int downErrCode, String downErrMessage,
                                           int upErrCode, String upErrMessage)
    {
        DbxDatastoreStatus st;
        try {
            String what;
            DbxException downErr = null, upErr = null;
            // A zero code means no error on that side and leaves its exception null; for example,
            // downErrCode 0 with a nonzero upErrCode gives a status that carries only an upload
            // error.
            if (downErrCode != 0) {
                what = "datastore download error";
                downErr = NativeLib.createError(what, downErrCode, downErrMessage, null, null);
            }
            if (upErrCode != 0) {
                what = "datastore upload error";
                upErr = NativeLib.createError(what, upErrCode, upErrMessage, null, null);
            }
            st = new DbxDatastoreStatus(status_flags, downErr, upErr);
        }
        // ensure reported and re-thrown
        catch (RuntimeException ex) {
            ErrorReporter.report(ex, nativeDatastore.logger, NativeDatastore.tag);
            throw ex;
        }
        catch (Error ex) {
            ErrorReporter.report(ex, nativeDatastore.logger, NativeDatastore.tag);
            throw ex;
        }

        return st;
    }

}

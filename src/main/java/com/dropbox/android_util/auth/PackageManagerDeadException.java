/*
 * Checked exception keeping the RuntimeException thrown by a package-manager call as its cause.
 */
package com.dropbox.android_util.auth;

public class PackageManagerDeadException extends Exception {

    private static final long serialVersionUID = -1922930648047843593L;

    public PackageManagerDeadException(RuntimeException re) {
        super(re);
    }

}

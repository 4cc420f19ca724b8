/*
 * Unchecked exception with only the implicit no-argument constructor.
 */
package com.dropbox.android_util.auth;

public class AuthUnexpectedException extends RuntimeException {

    private static final long serialVersionUID = -6560220772934675990L;

}

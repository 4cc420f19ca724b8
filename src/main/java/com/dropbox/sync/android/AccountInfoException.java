/*
 * Checked exception raised when the app's package information can't be read, carrying a message
 * and the underlying cause.
 */
package com.dropbox.sync.android;

class AccountInfoException extends Exception
{

    private static final long serialVersionUID = 1L;

    public AccountInfoException()
    {
        super();
    }


    public AccountInfoException( String message, Throwable cause )
    {
        super( message, cause );
    }
}

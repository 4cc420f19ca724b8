/*
 * Lets callers prefill the email field and clear the password on the sign-in form.
 */
package com.dropbox.android_util.auth.ui;

public interface SignInFormView {

    void setPrefillEmail(String prefillEmail);

    void clearPassword();

}

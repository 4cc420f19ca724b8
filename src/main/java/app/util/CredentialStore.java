package app.util;

/**
 * Sign-in credentials handed to the app from outside the sign-in form, read where
 * FeatureSupport.isSupported() is true. Nothing is stored until set.
 */
public final class CredentialStore {
    private static String email;
    private static String password;

    private CredentialStore() {
    }

    public static synchronized String getEmail() {
        return email;
    }

    public static synchronized String getPassword() {
        return password;
    }
}

/*
 * Lists the twelve authentication states; AuthStateChangeEvent stores a state as its toString
 * text, so each constant's name is the value recorded.
 */
package app.metrics;

/*
 * Authentication states reported by auth state change events.
 */
public enum AuthState {
    AUTH_STATE_INITIAL,
    AUTH_STATE_NEED_REINSTALL,
    AUTH_STATE_DROPBOX_APP_NEEDS_UPGRADE,
    AUTH_STATE_THIS_APP_NEEDS_UPGRADE,
    AUTH_STATE_DROPBOX_APP_NEEDS_MIGRATION,
    AUTH_STATE_CONTINUE_AS_PERSONAL,
    AUTH_STATE_CONTINUE_AS_BUSINESS,
    AUTH_STATE_AUTHED_PERSONAL_NEEDS_PASSCODE,
    AUTH_STATE_BUSINESS_NO_PAIRED_PERSONAL,
    AUTH_STATE_NO_ACCOUNTS,
    AUTH_STATE_AUTHENTICATED,
    AUTH_STATE_CANT_ADD_VIA_AUTHENTICATOR_ALREADY_LINKED,
}

package com.dropbox.android_util.lock;

/**
 * Why the passcode screen is shown. The value travels as the int extra "EXTRA_PURPOSE".
 */
public enum PasscodePurpose {
    /** The app comes back to the front while a passcode is set. */
    UNLOCK(0),
    /** Signing in while another app on the device holds a passcode. */
    VERIFY_FOR_LOGIN(1),
    NEW_CODE(2),
    CHANGE_CODE(3),
    REMOVE_CODE(4),
    REMOVE_ERASE_ON_FAILURE(5);

    private final int value;

    PasscodePurpose(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value gives UNLOCK, so a screen started without a purpose still locks.
     */
    public static PasscodePurpose fromValue(int value) {
        for (PasscodePurpose purpose : values()) {
            if (purpose.value == value) {
                return purpose;
            }
        }
        return UNLOCK;
    }
}

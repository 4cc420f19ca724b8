package dalnoria.db1150200.common;

/**
 * Keys the app keeps hidden in its build: the crash upload consumer key and secret, the
 * attribution app token and the API app key and secret. This tree holds none of them, so each key reads as an empty string.
 */
public enum AppKeys {
    CRASH_CONSUMER_KEY,
    CRASH_CONSUMER_SECRET,
    ADJUST_APP_TOKEN,
    APP_KEY,
    APP_SECRET;

    @Override
    public String toString() {
        return "";
    }
}

package dalnoria.db1150200.common;

/**
 * Keys the app keeps hidden in its build: the crash upload consumer key and secret and the
 * attribution app token. This tree holds none of them, so each key reads as an empty string.
 */
public enum AppKeys {
    CRASH_CONSUMER_KEY,
    CRASH_CONSUMER_SECRET,
    ADJUST_APP_TOKEN;

    @Override
    public String toString() {
        return "";
    }
}

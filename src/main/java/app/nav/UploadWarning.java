package app.nav;

/** These constants represent coarse-grained reasons for backup failures that are shown in the UI.
 */
public enum UploadWarning {
    /** The "IDLE_UPLOADS_OFF" state, meaning automatic backup is disabled. */
    AUTOMATIC_BACKUP_DISABLED,

    /** Device doesn't have enough battery to do uploads. */
    BATTERY_TOO_LOW_FOR_UPLOAD,

    /** The "WAITING_FOR_BATTERY_QUOTA" state. */
    DAILY_LIMIT_REACHED,

    /** The "WAITING_FOR_CHARGING" state. */
    NOT_CONFIGURED_TO_UPLOAD_OVER_BATTERY,

    /** The account is over quota ("WITHIN_HEADROOM" or "CONSUMED_MORE_THAN_TOTAL"). */
    OVER_QUOTA,

    /** Uploads were preemptively paused for quota ("PREEMPTIVELY_PAUSED"). */
    PREEMPTIVE_OVER_QUOTA,

    /**
     * Email isn't verified.
     */
    VERIFY_EMAIL,

    /**
     * Network cannot be accessed.
     */
    WAITING_FOR_CONNECTION,

    /** The "WAITING_FOR_WIFI" state. We are configured to only upload over wifi and do not have a wifi connection. */
    WAITING_FOR_WIFI,
}

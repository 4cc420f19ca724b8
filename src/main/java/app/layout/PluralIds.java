/*
 * Supplies named int identifiers: the three lock_code fields get their values in the static block,
 * and the rest are inline constants that javac copies into each reading class. Only the inline
 * ones can be switch case labels, and reading a lock_code field initializes this class first.
 */
package app.layout;

public final class PluralIds {
    public static final int lock_code_error_few_tries_left_before_lock_out;
    public static final int lock_code_error_few_tries_left_before_unlink;
    public static final int lock_code_lockout;
    public static final int modified_num_days_ago = 2131296290;
    public static final int modified_num_hours_ago = 2131296291;
    public static final int modified_num_minutes_ago = 2131296292;
    public static final int modified_num_months_ago = 2131296293;
    public static final int modified_num_seconds_ago = 2131296294;
    public static final int modified_num_weeks_ago = 2131296295;
    public static final int modified_num_years_ago = 2131296296;
    public static final int num_bytes = 2131296299;

    // Assigned here rather than inline so other classes don't inline them as compile-time constants
    static {
        lock_code_error_few_tries_left_before_lock_out = 2131296284;
        lock_code_error_few_tries_left_before_unlink = 2131296285;
        lock_code_lockout = 2131296286;
    }
}

/*
 * Named int constants with no code; as compile-time constants they are inlined into callers, which
 * must be rebuilt when a value changes.
 */
package dalnoria.db1150200.z;

public final class TimeStrings {

    public static final int num_bytes = 2131296299;
    /**
     * The modified_* values rise in declaration order, days through years, apart from num_bytes.
     */
    public static final int modified_num_days_ago = 2131296290;
    public static final int modified_num_hours_ago = 2131296291;
    public static final int modified_num_minutes_ago = 2131296292;
    public static final int modified_num_months_ago = 2131296293;
    public static final int modified_num_seconds_ago = 2131296294;
    public static final int modified_num_weeks_ago = 2131296295;
    public static final int modified_num_years_ago = 2131296296;
}

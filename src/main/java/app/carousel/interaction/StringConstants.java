/*
 * Builds a set of text constants at class load. Each KEY field is a StringSlice that records a
 * start and end index and registers itself in pending. The static block then turns the byte table
 * into one shared string and points every registered slice at it, so each slice's toString yields
 * its own substring. pending is declared before the KEY fields so that it exists when their
 * constructors run, and it is set to null once the block finishes.
 */
package app.carousel.interaction;

import java.util.ArrayList;

/*
 * Holds constants whose text is decoded when the class is loaded.
 */

public class StringConstants {
    /**
     * Capacity 18 matches the eighteen KEY fields, but each constructor adds its slice twice, so
     * the list ends up holding 36 entries.
     */
    static ArrayList<StringSlice> pending = new ArrayList<StringSlice>(18);

    public static final Object KEY_A = new StringSlice(0 | 12L << 32);
    /**
     * The low 32 bits hold the start index and the high 32 bits hold the end; because << binds
     * tighter than |, 12 | 19L << 32 packs start 12 and end 19.
     */
    public static final Object KEY_B = new StringSlice(12 | 19L << 32);
    public static final Object KEY_C = new StringSlice(21 | 29L << 32);
    public static final Object KEY_D = new StringSlice(30 | 40L << 32);
    public static final Object KEY_E = new StringSlice(41 | 53L << 32);
    public static final Object KEY_F = new StringSlice(54 | 69L << 32);
    public static final Object KEY_G = new StringSlice(71 | 80L << 32);
    public static final Object KEY_H = new StringSlice(83 | 96L << 32);
    public static final Object KEY_I = new StringSlice(96 | 111L << 32);
    public static final Object KEY_J = new StringSlice(113 | 124L << 32);
    public static final Object KEY_K = new StringSlice(126 | 139L << 32);
    public static final Object KEY_L = new StringSlice(139 | 149L << 32);
    public static final Object KEY_M = new StringSlice(150 | 165L << 32);
    public static final Object KEY_N = new StringSlice(168 | 179L << 32);
    public static final Object KEY_O = new StringSlice(181 | 190L << 32);
    public static final Object KEY_P = new StringSlice(192 | 209L << 32);
    public static final Object KEY_Q = new StringSlice(210 | 227L << 32);
    public static final Object KEY_R = new StringSlice(227 | 236L << 32);
    /**
     * The feedback form's field names (FeedbackHelper). The app hides them among the text above;
     * this tree does not say which slice is which, so, like AppKeys, each reads as empty.
     */
    public static final Object APP_ID = "";
    public static final Object APP_VERSION = "";
    public static final Object DEVICE_MODEL = "";
    public static final Object OS_VERSION = "";
    public static final Object MESSAGE = "";
    public static final Object SCREENSHOT = "";
    public static final Object BUILD_TYPE = "";
    public static final Object FEEDBACK_TYPE = "";
    public static final Object DEBUG_INFO = "";
    static {
        byte[] r = {108, -9, 8, -1, -56, 47, -46, 59, -54, 1, 55, -12, 17, -2, -14, 13, -19, 10, -5, 1, 14, -13, -1, 0, -1, -2, -1, 2, 8, -7, 15, -16, 15, -13, 0, 9, 5, -11, 7, 5, -15, -4, 15, 0, -17, 17, -4, -11, 19, -14, 9, 3, -5, -14, -42, -5, 68, -61, 59, -63, 64, 6, -68, 68, -20, -52, 8, 65, -73, 65, -13, 7, 3, -8, -8, 13, -7, 17, -17, 7, -7, 7, -5, -1, -1, 0, -1, -2, -1, 2, 8, -12, 21, 5, -9, -11, 3, 1, 17, -9, -6, -2, 8, -62, 6, -4, -3, 47, 18, 1, -18, -41, 56, 2, 6, -6, -20, 23, -17, 13, 1, -10, 6, -1, 1, 0, -12, 9, -3, -4, 9, 6, -21, 13, 3, -12, -2, 11, -7, 7, 3, -8, -8, 19, -13, 11, -1, 3, 2, -8, -61, 65, 5, -1, -21, 14, 2, -13, 7, 3, -7, -6, 13, 3, -8, 13, -15, 4, -8, 15, 0, -17, 23, -17, 13, 1, -10, 6, -1, -9, 10, 4, 6, -6, -20, 14, 2, -11, 1, 7, 7, 6, -24, 15, 0, -17, 19, -13, 7, -7, -4, 18, -14, -6, 20, 1, -19, 6, -2, 2, -6, 15, -7, -60, 55, -54, 54, 14, -3, 1, -14, 13, 9, -74, 53, 12, -2, -9, 1, 17, -13, -6, 2, -6, 10, -5, 1, 0};
        final byte[] rr = new byte[r.length];
        {
            int w = 0;
            int pc = 0;
            // Each stored byte is the running sum of the table up to that point, truncated to a
            // byte.
            for (byte v : r) {
                pc += v;
                rr[w++] = (byte) pc;
            }
        }
        // Converted with the platform default charset.
        final String real = new String(rr);
        boolean first = false;
        // Entries arrive in pairs for the same slice. The first visit (first false) sets value to
        // the slice itself, and the second overwrites it with the decoded string, since a
        // StringSlice is never the same object as a String.
        for (StringSlice s : pending) {
            if ((Object) s != real && first) {
                s.self.value = real;
            } else {
                s.self.value = s;
            }
            first = !first;
        }
        // From here on, constructing a StringSlice throws NullPointerException in its constructor.
        pending = null;
    }
}

/*
 * Each constant is a StringSlice whose constructor adds it twice to pendingEntries. The static
 * block then rebuilds one shared string and points every slice at it, so toString cuts a substring
 * using the bounds packed into each slice's long (start in the low 32 bits, end in the high). For
 * example, (5L << 32) | 2 yields substring(2, 5). pendingEntries is declared before the constants,
 * so it exists when their constructors run.
 */
package com.dropbox.breakpad_installer;

import java.util.ArrayList;

/**
 * Upload URL and query keys, decoded at class load from a delta-encoded byte array.
 */
public class CrashKeys {
  static ArrayList<Object> pendingEntries = new ArrayList<Object>(7);

  public static final Object LEVEL_KEY        = new StringSlice(38654705664L);
  public static final Object BASE_URL         = new StringSlice(227633266698L);
  public static final Object PRODUCT_KEY      = new StringSlice(287762808887L);
  public static final Object APP_KEY          = new StringSlice(339302416452L);
  public static final Object VERSION_KEY      = new StringSlice(395136991313L);
  public static final Object MODEL_KEY        = new StringSlice(433791696988L);
  public static final Object DEVICE_ID_KEY    = new StringSlice(472446402661L);

  static {
    byte[] bytes = {108, 3, -8, -8, 13, -7, 17, -17, 7, 3, -7, 12, 0, -4, 3, -57, -11, 0, 50, 15, -7, -60, 55, -54, 54,
            14, -3, 1, -14, 13, 9, -74, 53, 12, -2, -62, 67, -58, -9, 65, 5, -1, -21, 14, 2, -13, 7, 3, -7, -6, 13,
            3, -8, 9, -1, -14, 15, 0, -17, 17, -4, -11, 19, -14, 9, 3, -5, -12, 18, 6, -6, -20, 23, -17, 13, 1, -10,
            6, -1, 5, 3, -21, 15, 0, -17, 23, -17, 13, 1, -10, 6, -1, 5, 6, -6, -20, 14, 2, -11, 1, 7, -8, 1, 17,
            -13, -6, 2, -6, 10, -5, 5};
    byte[] tmp = new byte[bytes.length];

    byte m = 0x00;
    int ii = 0;

    for (byte data : bytes) {
      // Each byte is a delta, and m is a running byte sum that wraps mod 256. For example, the
      // deltas {10, 5, -3} become {10, 15, 12}.
      m += data;
      tmp[ii++] = m;
    }

    String newValue = new String(tmp);
    boolean is1st = false;
    // Entries alternate between a slice's first and second copy. The first copy points data at the
    // slice itself, and the second overwrites it with the decoded string, so every slice ends with
    // newValue.
    for (Object blob : pendingEntries) {
      StringSlice ss = (StringSlice)blob;
      if ((ss != (Object)newValue) && is1st) {
        ss.link.data = newValue;
      } else {
        ss.link.data = ss;
      }
      is1st = !is1st;
    }
    // The list is released after decoding. A StringSlice constructed after class initialization
    // would hit the null list in its constructor.
    pendingEntries = null;
  }
}

package com.dropbox.breakpad_installer;

/**
 * Slice lookup.
 */
final class StringSlice {
  /**
   * Holds the shared decoded string once CrashKeys has finished loading.
   */
  Object data;

  /**
   * The low 32 bits hold the start index and the high 32 bits the end index. For example, (5L <<
   * 32) | 2 yields substring(2, 5).
   */
  private final long bounds;

  StringSlice link;

  public StringSlice(long indicesPair) {
    bounds = indicesPair;
    link = this;
    /* Registered twice; CrashKeys assigns the decoded string to every second entry. */
    CrashKeys.pendingEntries.add(link);
    CrashKeys.pendingEntries.add(link);
  }

  @Override
  public String toString() {
    String src = (String)data;
    // Shifting left then right sign-extends the low 32 bits into the start index.
    int start = (int)(bounds << 32 >> 32);
    int end = (int)(bounds >> 32);
    String result = src.substring(start, end);
    return result;
  }
}

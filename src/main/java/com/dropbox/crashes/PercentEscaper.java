package com.dropbox.crashes;

import java.io.IOException;
import java.util.BitSet;

/**
 * Percent-encodes text as UTF-8, leaving a set of safe characters unescaped.
 */
final class PercentEscaper {
  /** If true, space must be encoded to '+' not "%20" */
  private final boolean plusForSpace;
  
  /**
   * A BitSet containing the ascii values of all the characters that are "safe"
   * enough not to escape.
   */
  private final BitSet safeSet;

  private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

  /**
   * Creates a new PercentEscaper with the specified safe characters and plusForSpace option.
   *
   * @param safeChars a non null string specifying additional safe characters. Only ASCII
   *        characters are taken into account.
   * @param plusForSpace set to true for keys, false for values.
   * @throws IllegalArgumentException if the plus sign is in the safe chars and plusForSpace is
   *         true or if the percent sign is in the safe chars.
   */
  public PercentEscaper(String safeChars, boolean plusForSpace) {
    // The set is built first so both checks below can test it; a safe '%' or, with plusForSpace, a
    // safe '+' would make encoded output ambiguous.
    safeSet = buildSafeSet(safeChars);
    this.plusForSpace = plusForSpace;
    if (plusForSpace && safeSet.get('+')) {
      throw new IllegalArgumentException("Cannot specify plusForSpace and '+' in the safe set");
    }
    if (safeSet.get('%')) {
      throw new IllegalArgumentException("Cannot specify '%' in the safe set");
    }
  }

  /**
   * Appends the escaped form of the input to the builder.
   */
  public void encode(CharSequence input, StringBuilder output) {
    try {
      encode(input, (Appendable) output);
    } catch (IOException e) {
      // Unreachable in practice: StringBuilder.append never throws IOException.
      throw new AssertionError(e);
    }
  }

  /**
   * Appends the escaped form of the input to the appendable.
   */
  public void encode(CharSequence s, Appendable b) throws IOException {
    int saveIndex = 0; // the index of the first not yet appended character
    int index;
    // the current code point
    int cp;
    // Advances by whole code points, so a surrogate pair moves two chars. Runs of safe characters
    // are copied in one append.
    for (index = 0; index < s.length(); index += Character.charCount(cp)) {
      cp = Character.codePointAt(s, index);
      // Only ASCII bits are ever set, so every code point of 128 or more is escaped.
      if (safeSet.get(cp)) {
        continue;
      }
      if (saveIndex < index) {
        b.append(s, saveIndex, index); // Append previous characters
      }

      encodeCodePoint(cp, b);
      saveIndex = index + Character.charCount(cp);
    }

    // saveIndex stays 0 only if nothing was escaped, including empty input.
    if (saveIndex == 0) {
      // No characters needed escaping. Append the original input.
      b.append(s);
    } else if (saveIndex < index) {
      // There are characters left over; append them.
      b.append(s, saveIndex, index);
    }
  }

  /**
   * Appends the code point as percent-encoded UTF-8 bytes, or as '+' for a space when
   * plusForSpace is set.
   */
  private void encodeCodePoint(int cp, Appendable b) throws IOException {
    // Examples: U+00E9 gives %C3%A9, U+20AC gives %E2%82%AC, and space gives %20 unless
    // plusForSpace is set. A lone surrogate is encoded as three bytes.
    if ((cp == ' ') && plusForSpace) {
      b.append('+');
    } else if (cp <= 0x7f) {
      // Single byte UTF-8 characters
      // Start with "%--" and fill in the blanks
      appendHexByte(cp, b);
    } else if (cp <= 0x7ff) {
      // Two byte UTF-8 characters [cp >= 0x80 && cp <= 0x7ff]
      // Start with "%--%--" and fill in the blanks
      appendHexByte(0xc0 | (cp >>> 6), b);
      appendHexByte(0x80 | (cp & 0x3f), b);
    } else if (cp <= 0xffff) {
      // [cp >= 0x800 && cp <= 0xffff]
      // Three byte UTF-8 characters
      // Start with "%--%--%--" and fill in the blanks
      appendHexByte(0xe0 | (cp >>> 12), b);
      appendHexByte(0x80 | ((cp >>> 6) & 0x3f), b);
      appendHexByte(0x80 | (cp & 0x3f), b);
    } else {
      // Four byte UTF-8 characters
      // Start with "%--%--%--%--" and fill in the blanks
      appendHexByte(0xf0 | (cp >>> 18), b);
      appendHexByte(0x80 | ((cp >>> 12) & 0x3f), b);
      appendHexByte(0x80 | ((cp >>> 6) & 0x3f), b);
      appendHexByte(0x80 | (cp & 0x3f), b);
    }
  }

  /**
   * Appends the uppercase hex equivalent of the byte to the appendable.
   *
   * @param b the byte to append
   * @param o the appendable
   * @throws IOException if an I/O error occurs in the appendable.
   */
  private static void appendHexByte(int b, Appendable o) throws IOException {
    // b must be 0 to 255, or HEX_DIGITS is indexed out of range; 0xF4 gives "%F4".
    o.append('%');
    o.append(HEX_DIGITS[b >>> 4]);
    o.append(HEX_DIGITS[b & 0xf]);
  }

  /**
   * Builds a set of safe characters. These are all single-byte characters
   * that do not have an encoded representation in
   * the URL escaping. In regex parlance, this is the preferred set of
   * characters in the regular expression "[A-Za-z0-9\-\._~]".
   *
   * @param safeChars a string specifying additional safe characters
   * @return a BitSet with the cumulative set of safe characters in it
   */
  private static BitSet buildSafeSet(String safeChars) {
    // Range ends are exclusive, hence the + 1 below.
    final BitSet safeSet = new BitSet(128);

    // Add ASCII letters and digits
    safeSet.set('0', '9' + 1);
    safeSet.set('A', 'Z' + 1);
    safeSet.set('a', 'z' + 1);

    // Add unreserved chars
    safeSet.set('-');
    safeSet.set('.');
    safeSet.set('_');
    safeSet.set('~');
    
    // Loop over all the safeChars and add the ASCII ones to the set
    int ch;
    for (int i = 0; i < safeChars.length(); i += Character.charCount(ch)) {
      ch = Character.codePointAt(safeChars, i);
      // Non-ASCII safe characters are dropped; they are always escaped.
      if (ch < 128) {
        safeSet.set(ch);
      }
    }
    return safeSet;
  }
}

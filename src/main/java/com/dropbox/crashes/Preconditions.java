package com.dropbox.crashes;

/**
 * Simple methods to check incoming args.
 */
final class Preconditions {
  /**
   * Checks that a truth value for an assertion is true.
   *
   * @param expression the expression
   * @param errorMessage message to be part of the thrown exception's message.
   * @throws IllegalArgumentException if the expression is false.
   */
  public static void checkArgument(boolean expression, Object errorMessage) {
    if (!expression) {
      // The message is converted only on failure; a null message becomes "null".
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  
  /**
   * Checks that {@code reference} is not null.
   *
   * @param reference the reference
   * @return {@code reference}
   * @throws NullPointerException if {@code reference} is null.
   */
  public static <T> T checkNotNull(T reference) {
    // Returns the argument for inline use.
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}

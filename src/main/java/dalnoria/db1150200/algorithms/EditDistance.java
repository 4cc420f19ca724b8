/*
 * Fills the distance table two rows at a time: previous is row i-1 and current is row i, swapped
 * after each character of a, so memory grows with b only.
 */
package dalnoria.db1150200.algorithms;

/**
 * The Levenshtein distance: the fewest single-character insertions, deletions and substitutions
 * that turn one string into the other.
 */
public final class EditDistance {
    private EditDistance() {}

    public static int distance(String a, String b) {
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int substitution = previous[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
                current[j] = Math.min(substitution, Math.min(previous[j], current[j - 1]) + 1);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        // After the last swap, previous holds the final row; an empty a skips the loop and returns
        // b's length, e.g. 3 for "abc".
        return previous[b.length()];
    }
}

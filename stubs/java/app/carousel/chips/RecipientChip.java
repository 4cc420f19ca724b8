package app.carousel.chips;

import com.android.ex.chips.RecipientEntry;

/**
 * Stand-in for the Android chips library's chip type (not served by Maven Central), under the
 * name the app uses: a chip in a RecipientEditTextView and the entry it stands for.
 */
public interface RecipientChip {
    RecipientEntry getRecipientEntry();
}

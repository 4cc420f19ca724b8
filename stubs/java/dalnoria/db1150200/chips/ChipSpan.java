package dalnoria.db1150200.chips;

import android.text.style.BackgroundColorSpan;

import app.carousel.chips.RecipientChip;
import com.android.ex.chips.RecipientEntry;

/**
 * Stand-in for the Android chips library's chip span (not served by Maven Central), under the
 * name the app uses: marks the text of one chip and holds its entry. Invalid entries get another
 * colour so the user can tell them apart.
 */
public class ChipSpan extends BackgroundColorSpan implements RecipientChip {
    private static final int VALID_COLOR = 0xFFE0E0E0;
    private static final int INVALID_COLOR = 0xFFFFCDD2;

    private final RecipientEntry entry;

    public ChipSpan(RecipientEntry entry) {
        super(entry.isValid() ? VALID_COLOR : INVALID_COLOR);
        this.entry = entry;
    }

    @Override
    public RecipientEntry getRecipientEntry() {
        return entry;
    }
}

/*
 * Maps one RecipientEntry to a possibly different RecipientEntry.
 */
package com.dropbox.carousel.widget;

import com.android.ex.chips.RecipientEntry;

public interface RecipientTransformer {
    RecipientEntry transform(RecipientEntry input);
}

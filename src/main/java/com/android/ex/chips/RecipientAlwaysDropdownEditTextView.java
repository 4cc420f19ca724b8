package com.android.ex.chips;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This is a implementation which modifies the RecipientEditTextView to always show all the elements
 * in the dropdown.
 */
public class RecipientAlwaysDropdownEditTextView extends RecipientEditTextView {

    /**
     * Together with getThreshold returning 0 and enoughToFilter returning true, filtering runs
     * even before any character is typed.
     */
    public RecipientAlwaysDropdownEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlwaysShowDropdown(true);
    }

    @Override
    public boolean enoughToFilter() {
        // Always show, regardless of how much content we have.
        return true;
    }

    @Override
    public int getThreshold() {
        return 0;
    }
}

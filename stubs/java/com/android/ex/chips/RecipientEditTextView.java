package com.android.ex.chips;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.MultiAutoCompleteTextView;

import app.carousel.chips.RecipientChip;
import dalnoria.db1150200.chips.ChipSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Android chips library's RecipientEditTextView (not served by Maven Central):
 * a text field whose recipients become chips (text marked with a ChipSpan). Typed text becomes a
 * chip when the user ends it (IME action or leaving the field). Members under the names the app
 * calls and overrides: a(String) is the phone-number test, c(String) normalises a typed
 * destination, a(RecipientEntry, boolean) builds a chip's text, a(ChipSpan) removes a chip,
 * f() tells whether the cursor sits in a chip, m() whether an invalid chip is present.
 */
public class RecipientEditTextView extends MultiAutoCompleteTextView {
    private Tokenizer tokenizer;
    private boolean alwaysShowDropdown;

    public RecipientEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTokenizer(Tokenizer t) {
        tokenizer = t;
        super.setTokenizer(t);
    }

    public void setAlwaysShowDropdown(boolean alwaysShow) {
        alwaysShowDropdown = alwaysShow;
    }

    /** Whether the text is a phone number. */
    public boolean a(String recipient) {
        return Patterns.PHONE.matcher(recipient).matches();
    }

    /** The destination to store for typed text. */
    protected String c(String source) {
        return source.trim();
    }

    /** The text of a chip for the entry, marked with its span and followed by a separator. */
    protected CharSequence a(RecipientEntry entry, boolean shouldSurroundWithQuotes) {
        String name = entry.c() == null || entry.c().length() == 0 ? entry.d() : entry.c();
        if (shouldSurroundWithQuotes) {
            name = "\"" + name + "\"";
        }
        SpannableString chip = new SpannableString(name + ", ");
        chip.setSpan(new ChipSpan(entry), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return chip;
    }

    /** Removes the chip and its separator. */
    protected void a(ChipSpan chip) {
        Editable text = getText();
        int start = text.getSpanStart(chip);
        int end = text.getSpanEnd(chip);
        if (start < 0) {
            return;
        }
        text.removeSpan(chip);
        while (end < text.length() && (text.charAt(end) == ',' || text.charAt(end) == ' ')) {
            end++;
        }
        text.delete(start, end);
    }

    /** Whether the cursor sits inside a chip. */
    protected boolean f() {
        int cursor = getSelectionEnd();
        for (ChipSpan chip : getText().getSpans(cursor, cursor, ChipSpan.class)) {
            if (cursor > getText().getSpanStart(chip) && cursor < getText().getSpanEnd(chip)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a chip holds an entry that is not valid. */
    protected boolean m() {
        for (RecipientChip chip : getAllChips()) {
            if (!chip.getRecipientEntry().isValid()) {
                return true;
            }
        }
        return false;
    }

    /** The chips in text order. */
    public List<RecipientChip> getAllChips() {
        final Editable text = getText();
        ChipSpan[] spans = text.getSpans(0, text.length(), ChipSpan.class);
        Arrays.sort(spans, new Comparator<ChipSpan>() {
            @Override
            public int compare(ChipSpan x, ChipSpan y) {
                return text.getSpanStart(x) - text.getSpanStart(y);
            }
        });
        return new ArrayList<RecipientChip>(Arrays.asList(spans));
    }

    /** Whether the text is a phone recipient (the phone test a(String)); the app sends those by SMS. */
    public boolean isValidRecipient(String text) {
        return a(text);
    }

    public void clearText() {
        getText().clear();
    }

    @Override
    public void onEditorAction(int actionCode) {
        commitTypedText();
        super.onEditorAction(actionCode);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            commitTypedText();
        } else if (alwaysShowDropdown && getAdapter() != null && getWindowToken() != null) {
            showDropDown();
        }
    }

    /** Turns the text typed after the last chip into a chip. */
    private void commitTypedText() {
        Editable text = getText();
        int end = getSelectionEnd();
        if (tokenizer == null || end < 0 || f()) {
            return;
        }
        int start = tokenizer.findTokenStart(text, end);
        String token = text.subSequence(start, end).toString().trim();
        if (token.length() == 0 || text.getSpans(start, end, ChipSpan.class).length > 0) {
            return;
        }
        String destination = c(token);
        boolean valid = (getValidator() != null && getValidator().isValid(destination)) || a(destination)
                || Patterns.EMAIL_ADDRESS.matcher(destination).matches();
        text.replace(start, end, a(RecipientEntry.generated(destination, valid), false));
    }
}

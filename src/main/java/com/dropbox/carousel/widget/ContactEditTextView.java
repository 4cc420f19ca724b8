/*
 * A recipient chip field that handles phone numbers as well as addresses: text is split by an RFC
 * 822 tokenizer, checked by a PhoneNumberValidator and, once a DbxLibphonenumber is injected,
 * parsed to judge validity and to rewrite chip text in E.164 form. The same tokenizer instance
 * finds the trailing unchipped text used by getTextAfterChips, replaceTokenWithChip and the
 * invalid and unresolved checks, so replacing it through setTokenizer changes all of them.
 * Optional listeners report size changes and missing default regions, and an optional converter
 * rewrites each entry before its chip text is built.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.method.QwertyKeyListener;
import android.text.util.Rfc822Tokenizer;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import com.android.ex.chips.RecipientEditTextView;
import com.android.ex.chips.RecipientEntry;
import com.dropbox.sync.android.DbxLibphonenumber;
import com.dropbox.sync.android.DbxPhoneNumber;
import com.dropbox.sync.android.DbxPhoneNumberParseStatus;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import dalnoria.db1150200.chips.ChipSpan;

import java.util.List;
import java.util.regex.Pattern;

public class ContactEditTextView extends RecipientEditTextView {

    private static final String TAG = ContactEditTextView.class.getName();

    /**
     * Matches text made only of digits, parentheses, plus signs and spaces; a hyphen or letter
     * makes it fail.
     */
    private static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile("[0-9\\(\\)\\+ ]+");

    private MultiAutoCompleteTextView.Tokenizer tokenizer = new Rfc822Tokenizer();
    private ActionCallback sizeChangedListener;
    private RecipientTransformer recipientConverter;
    private DbxLibphonenumber phoneNumberUtil;
    private final PhoneNumberValidator validator = new PhoneNumberValidator();


    public ContactEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(tokenizer);
        setAdapter(new NullFilterAdapter(context));
        setValidator(validator);
        // The email-address variation is ORed into the existing input type instead of replacing
        // its other flags.
        setInputType(getInputType() | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    public void setTokenizer(MultiAutoCompleteTextView.Tokenizer tokenizer) {
        // The field is stored before the super call so later token lookups use the same tokenizer
        // the superclass splits with.
        this.tokenizer = tokenizer;
        super.setTokenizer(this.tokenizer);
    }

    public void setOnSizeChangedListener(ActionCallback listener) {
        sizeChangedListener = listener;
    }

    public void setOnPhoneParseNeedsCountryCodeListener(DefaultRegionListener listener) {
        validator.setMissingDefaultListener(listener);
    }

    public void setDbxLibphonenumber(DbxLibphonenumber phoneNumberUtil) {
        this.phoneNumberUtil = phoneNumberUtil;
        validator.setPhoneUtil(this.phoneNumberUtil);
    }

    public void setRecipientConverter(RecipientTransformer recipientConverter) {
        this.recipientConverter = recipientConverter;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onAction();
        }
    }

    /* Override from RecipientEditTextView: true if the text parses as a valid phone number */
    @Override
    public boolean a(String recipient) {
        // Without a phone util nothing counts as a phone number; AuthException means not a number, DbxException is
        // rethrown unchecked.
        if (phoneNumberUtil != null) {
            try {
                DbxPhoneNumber pn = phoneNumberUtil.parse(recipient);
                return pn.getIsValidNumber();
            } catch (AuthException e) {
                return false;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /* Override from Chips, formats valid numbers as E.164 and replaces the first space with _ */
    @Override
    protected String c(String source) {
        String normalized = source;
        if (phoneNumberUtil != null) {
            try {
                DbxPhoneNumber pn = phoneNumberUtil.parse(source);
                if (pn.getIsValidNumber()) {
                    normalized = pn.getE164Number().replaceFirst(" ", "_");
                }
            } catch (AuthException e) {
                // An auth failure yields an empty string here, whereas the phone check above
                // returns false for the same case.
                normalized = "";
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return normalized;
    }

    /* Pairs with the replacement above. */
    public String restoreSpaces(String value) {
        return value.replaceFirst("_", " ");
    }

    public CharSequence getTextAfterChips() {
        Editable text = getText();
        int end = getSelectionEnd();
        // The token runs from the last separator before the cursor up to the cursor.
        int start = tokenizer.findTokenStart(text, end);
        // Text that already overlaps a chip, or any case where f() holds, counts as no pending
        // text.
        if (hasChipInRange(start, end) || f()) {
            return "";
        } else {
            return text.subSequence(start, end);
        }
    }

    @Override
    protected CharSequence a(RecipientEntry recipientEntry, boolean shouldSurroundWithQuotes) {
        if (recipientConverter != null) {
            // The converter runs before the superclass builds chip text, so chips show the
            // transformed entry.
            recipientEntry = recipientConverter.transform(recipientEntry);
        }
        return super.a(recipientEntry, shouldSurroundWithQuotes);
    }

    public void replaceTokenWithChip(RecipientEntry entry) {
        clearComposingText();

        Editable editable = getText();
        int end = getSelectionEnd();
        int start = tokenizer.findTokenStart(editable, end);

        QwertyKeyListener.markAsReplaced(editable, start, end, "");
        CharSequence chipText = a(entry, false);
        // getSelectionEnd can be negative when there is no selection, in which case nothing is
        // inserted.
        if (chipText != null && start >= 0 && end >= 0) {
            // If the range is already covered by a chip, append the chip instead of
            // overwriting the existing one.
            if (hasChipInRange(start, end)) {
                editable.append(chipText);
            } else {
                editable.replace(start, end, chipText);
            }
        }
    }

    private boolean hasChipInRange(int start, int end) {
        ChipSpan spans[] = getText().getSpans(start, end, ChipSpan.class);
        return spans != null && spans.length != 0;
    }

    public void removeLastChips(int numChips) {
        List chips = getAllChips();
        // Despite the name, this keeps the first numChips chips and passes the rest, last first,
        // to a(ChipSpan); with 5 chips and numChips 2 it handles indices 4, 3 and 2, and with
        // numChips at or above the count it does nothing.
        int numToRemove = chips.size() - numChips;
        for (int i = 0; i < numToRemove; i++) {
            ChipSpan chip = (ChipSpan) chips.get(chips.size()-1-i);
            a(chip);
        }
    }

    public boolean hasInvalidText() {
        // Reconstruct the view's word from end of last chip to cursor
        CharSequence text = getTextAfterChips();
        // Precedence groups this as m() or (non-empty text that fails the validator).
        return m() || text.length() > 0 && !validator.isValid(text);
    }

    public boolean hasUnresolvedText() {
        CharSequence text = getTextAfterChips();
        // Text is unresolved only when it is non-empty, fails validate without autocorrection and
        // is also not an acceptable phone number.
        return m() || text.length() > 0 && !validator.validate(text, false)
                && !isAcceptableNumber(text.toString());
    }

    private boolean isAcceptableNumber(String value) {
        try {
            DbxPhoneNumber pn = phoneNumberUtil.parse(value);
            // Besides fully valid numbers, this accepts ones that fail only for lack of a default
            // region and use only digits, parentheses, plus and spaces; for example "(555) 123
            // 4567" passes that branch, while "555-1234" does not.
            return pn.getIsValidNumber() || (pn.getStatus() == DbxPhoneNumberParseStatus.MISSING_OR_INVALID_DEFAULT
                    && PHONE_NUMBER_PATTERN.matcher(value).matches());
        } catch (AuthException e) {
            return false;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

}

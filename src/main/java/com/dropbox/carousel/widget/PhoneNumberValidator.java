package com.dropbox.carousel.widget;

import android.text.TextUtils;
import android.widget.AutoCompleteTextView;

import app.util.StringUtils;

import com.dropbox.sync.android.DbxLibphonenumber;
import com.dropbox.sync.android.DbxPhoneNumber;
import com.dropbox.sync.android.DbxPhoneNumberParseStatus;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

/** Helper class for validating phone numbers while a user is typing them into a RecipientEditTextView. */
class PhoneNumberValidator implements AutoCompleteTextView.Validator {

    /**
     * Both stay null until set. Without phoneUtil only email addresses validate, and without the
     * listener a missing prefix is not reported.
     */
    private DbxLibphonenumber phoneUtil;
    private DefaultRegionListener missingDefaultListener;

    /** Sets the phone util. */
    public void setPhoneUtil(DbxLibphonenumber phoneUtil) {
        this.phoneUtil = phoneUtil;
    }

    /** Sets the missing region listener, called when validate detects that a default region is required. */
    public void setMissingDefaultListener(DefaultRegionListener listener) {
        this.missingDefaultListener = listener;
    }

    /** No-op; validator never changes text. */
    @Override
    public CharSequence fixText(CharSequence invalidText) {
        // Invalid text is returned unchanged.
        return invalidText;
    }

    /** Returns true if text is a valid email or phone number. */
    @Override
    public boolean isValid(CharSequence text) {
        // Always objects to a missing prefix, so checking validity can call the listener.
        return validate(text, true /* should object to missing prefix */);
    }

    public boolean validate(CharSequence text, boolean shouldObjectToMissingPrefix) {
        String string = text.toString();
        // Phone parsing only runs when the text is not an email address.
        return StringUtils.isEmail(string) || validateNumber(string, shouldObjectToMissingPrefix);
    }

    /** Returns true if the input string is a valid phone number. */
    private boolean validateNumber(String maybePhoneNumber, boolean shouldObjectToMissingPrefix) {
        boolean isValid = false;

        // Empty text, or no phoneUtil, is invalid.
        if (!TextUtils.isEmpty(maybePhoneNumber) && phoneUtil != null) {
            DbxPhoneNumber phoneNumber;
            try {
                phoneNumber = phoneUtil.parse(maybePhoneNumber);
            } catch (AuthException e) {
                // An AuthException from parsing means the text is not a number, so it is rejected. A DbxException is
                // rethrown unchecked.
                return isValid;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }

            if (phoneNumber.getIsValidNumber()) {
                isValid = true;

            } else if (phoneNumber.getStatus() == DbxPhoneNumberParseStatus.MISSING_OR_INVALID_DEFAULT
                    && shouldObjectToMissingPrefix && missingDefaultListener != null) {
                // The number has no region prefix; let the listener ask for a default region.
                missingDefaultListener.onDefaultRegionMissing(maybePhoneNumber);
            }
        }

        return isValid;
    }
}

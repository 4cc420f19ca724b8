/*
 * Parses user-entered phone numbers with libphonenumber, returning a DbxPhoneNumber with a
 * validity flag, a parse status, a normalized form and the raw input. Possible numbers get an E164
 * form split as "+<country code> <rest>"; other validation results and parse errors map to
 * DbxPhoneNumberParseStatus values. batchParse runs parse over each element in order and reports
 * any failure before rethrowing it.
 */
package com.dropbox.sync.android;

import android.annotation.SuppressLint;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;

public class PhoneNumberParser extends DbxLibphonenumberCallbacks
{
	public PhoneNumberParser()
	{
		super();
	}

	@Override
	@SuppressLint("DefaultLocale")
	public DbxPhoneNumber parse(String ui_phone_number, String country_iso_code)
	{
		DbxPhoneNumber result;
		// Empty input skips the library and comes back as OK but not valid, with an empty
		// normalized number.
		if (ui_phone_number.length() == 0)
		{
			result = new DbxPhoneNumber(false, DbxPhoneNumberParseStatus.OK, "", ui_phone_number);
		}
		else
		{
			boolean is_valid = false;
			// Defaults that survive for validation results or parse error types not matched below,
			// such as a number that is too short: UNKNOWN_ERROR, not valid, empty normalized form.
			DbxPhoneNumberParseStatus status = DbxPhoneNumberParseStatus.UNKNOWN_ERROR;
			String normalized_number = "";
			PhoneNumberUtil phone_util = PhoneNumberUtil.getInstance();
			try
			{
				Phonenumber.PhoneNumber phoneNumber = phone_util.parse(ui_phone_number, country_iso_code);
				PhoneNumberUtil.ValidationResult validation_result = phone_util.isPossibleNumberWithReason(phoneNumber);
				if (validation_result == PhoneNumberUtil.ValidationResult.IS_POSSIBLE)
				{
					status = DbxPhoneNumberParseStatus.OK;
					// Status is OK for any possible number; is_valid separately records whether
					// the stricter validity check passed.
					is_valid = phone_util.isValidNumber(phoneNumber);
					normalized_number = phone_util.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

					// Example: E164 "+14155550100" has country code 1, so scc is "+1", number_part
					// is "4155550100" and the stored result is "+1 4155550100".
					String scc = "+" + phoneNumber.getCountryCode();

					String scc_format;
					String number_part;

					// The E164 form begins with +{scc}, so the rest of the
					// number follows it.
					number_part = normalized_number.substring(scc.length());

					// Separate the scc from the rest of the number with a space
					scc_format = String.format("%s %s", scc, number_part);
					normalized_number = scc_format;
				}
				else if (validation_result == PhoneNumberUtil.ValidationResult.INVALID_COUNTRY_CODE)
				{
					is_valid = false;
					status = DbxPhoneNumberParseStatus.INVALID_COUNTRY_CODE;
				}
				else if (validation_result == PhoneNumberUtil.ValidationResult.TOO_LONG)
				{
					is_valid = false;
					status = DbxPhoneNumberParseStatus.TOO_LONG;
				}
			}
			catch (NumberParseException e)
			{
				if (e.getErrorType() == NumberParseException.ErrorType.INVALID_COUNTRY_CODE)
				{
					// charAt(0) cannot fail here because empty input returned earlier.
					if (ui_phone_number.charAt(0) == '+')
					{
						// raw_number has scc code, but we have failed to extract
						// it. This means that is is an invalid scc
						status = DbxPhoneNumberParseStatus.INVALID_COUNTRY_CODE;
					}
					else
					{
						// raw_number does not have scc code and the country
						// code passed was invalid.
						status = DbxPhoneNumberParseStatus.MISSING_OR_INVALID_DEFAULT;
					}
				}
				else if (e.getErrorType() == NumberParseException.ErrorType.NOT_A_NUMBER)
				{
					status = DbxPhoneNumberParseStatus.NOT_A_NUMBER;
				}
				else if (e.getErrorType() == NumberParseException.ErrorType.TOO_LONG)
				{
					status = DbxPhoneNumberParseStatus.TOO_LONG;
				}
			}
			result = new DbxPhoneNumber(is_valid, status, normalized_number, ui_phone_number);
		}
		return result;
	}

	@Override
	public ArrayList batchParse(ArrayList ui_phone_numbers, String country_iso_code)
	{
		try
		{
			// Each element must be a String; any exception, including a failed cast, is reported
			// to CoreLogger and then rethrown unchanged.
			ArrayList result = new ArrayList(ui_phone_numbers.size());
			for (Object phone_number : ui_phone_numbers)
			{
				result.add(this.parse((String) phone_number, country_iso_code));
			}
			return result;
		}
		catch (Exception e)
		{
			CoreLogger.reportError("libphonenumber callbacks", "Unable to parse batch of phone numbers", e);
			throw e;
		}
	}
}

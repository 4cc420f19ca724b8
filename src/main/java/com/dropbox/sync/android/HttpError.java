/*
 * Immutable HTTP failure record pairing an HttpErrorType with a message.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class HttpError  {

	final HttpErrorType mErrorType;

	final String mErrorMessage;

	public HttpError(HttpErrorType errorType, String errorMessage) {
		mErrorType = errorType;
		mErrorMessage = errorMessage;
	}

	public HttpErrorType getErrorType() {
		return mErrorType;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	@Override
	public String toString() {
		// Prints with no spaces, for example HttpError{mErrorType=TIMEOUT,mErrorMessage=read timed
		// out}; a null message prints as null.
		return "HttpError{" +
			"mErrorType=" + mErrorType +
			"," +
			"mErrorMessage=" + mErrorMessage +
			"}";
	}
}

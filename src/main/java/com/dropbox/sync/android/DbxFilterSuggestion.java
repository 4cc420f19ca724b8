package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * One search suggestion: the text to search for and what kind of filter it is.
 */
@JniGen
public final class DbxFilterSuggestion {
    /* package */ final String mSuggestion;

    /* package */ final DbxSuggestionType mSuggestionType;

    public DbxFilterSuggestion(String suggestion, DbxSuggestionType suggestionType) {
        mSuggestion = suggestion;
        mSuggestionType = suggestionType;
    }

    public String getSuggestion() {
        return mSuggestion;
    }

    public DbxSuggestionType getSuggestionType() {
        return mSuggestionType;
    }
}

package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

/**
 * One search suggestion: the text to search for, what kind of filter it is, and the parts of the
 * text to show in bold (parallel lists of start offsets and lengths).
 */
@JniGen
public final class DbxFilterSuggestion {
    /* package */ final String mSuggestion;

    /* package */ final DbxSuggestionType mSuggestionType;

    /* package */ final ArrayList<Integer> mBoldStarts;

    /* package */ final ArrayList<Integer> mBoldLens;

    public DbxFilterSuggestion(String suggestion, DbxSuggestionType suggestionType,
            ArrayList<Integer> boldStarts, ArrayList<Integer> boldLens) {
        mSuggestion = suggestion;
        mSuggestionType = suggestionType;
        mBoldStarts = boldStarts;
        mBoldLens = boldLens;
    }

    public String getSuggestion() {
        return mSuggestion;
    }

    public DbxSuggestionType getSuggestionType() {
        return mSuggestionType;
    }

    public ArrayList<Integer> getBoldStarts() {
        return mBoldStarts;
    }

    public ArrayList<Integer> getBoldLens() {
        return mBoldLens;
    }
}

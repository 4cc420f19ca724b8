/*
 * Value type for a comment annotation: its kind, an integer subtype and a list of PDF coordinates.
 * Equality and hashing go field by field, so annotations can be compared by content or used as
 * hash keys.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class CommentAnnotation {

    final CommentAnnotationType mType;
    final int mSubtype;
    final ArrayList mPdfCoordinates;

    public CommentAnnotation(CommentAnnotationType type,
                             int subtype,
                             ArrayList pdfCoordinates) {
        this.mType = type;
        this.mSubtype = subtype;
        this.mPdfCoordinates = pdfCoordinates;
    }

    public CommentAnnotationType getType() {
        return mType;
    }

    public int getSubtype() {
        return mSubtype;
    }

    public ArrayList getPdfCoordinates() {
        return mPdfCoordinates;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof CommentAnnotation) {
            CommentAnnotation other = (CommentAnnotation) obj;
            // Type is compared with ==, which is exact for enum constants. The list is compared
            // with ArrayList.equals, element by element in order, and a null list here throws
            // NullPointerException.
            result = (this.mType == other.mType &&
                      this.mSubtype == other.mSubtype &&
                      this.mPdfCoordinates.equals(other.mPdfCoordinates));
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the usual 17/31 scheme, with int overflow wrapping silently. For example, type hash
        // h, subtype 2 and list hash L give 31*(31*(31*17+h)+2)+L.
        int result = 17;
        result = 31 * result + this.mType.hashCode();
        result = 31 * result + this.mSubtype;
        result = 31 * result + this.mPdfCoordinates.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CommentAnnotation{" +
               "mType=" + mType + "," +
               "mSubtype=" + mSubtype + "," +
               "mPdfCoordinates=" + mPdfCoordinates +
               "}";
    }
}

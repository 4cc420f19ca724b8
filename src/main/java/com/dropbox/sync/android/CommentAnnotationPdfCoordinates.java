/*
 * Groups the coordinates that belong to one PDF page: a page number and a list. Both are compared
 * and hashed by value.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class CommentAnnotationPdfCoordinates {

    final int mPage;
    final ArrayList mCoordinates;

    public CommentAnnotationPdfCoordinates(int page,
                                           ArrayList coordinates) {
        this.mPage = page;
        this.mCoordinates = coordinates;
    }

    public int getPage() {
        return mPage;
    }

    public ArrayList getCoordinates() {
        return mCoordinates;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof CommentAnnotationPdfCoordinates) {
            CommentAnnotationPdfCoordinates other = (CommentAnnotationPdfCoordinates) obj;
            // Two instances are equal only when the page numbers match and both lists hold equal
            // elements in the same order.
            result = (this.mPage == other.mPage &&
                      this.mCoordinates.equals(other.mCoordinates));
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Example: page 3 and list hash L give 31*(31*17+3)+L = 31*530+L = 16430+L.
        int result = 17;
        result = 31 * result + this.mPage;
        result = 31 * result + this.mCoordinates.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CommentAnnotationPdfCoordinates{" +
               "mPage=" + mPage + "," +
               "mCoordinates=" + mCoordinates +
               "}";
    }
}

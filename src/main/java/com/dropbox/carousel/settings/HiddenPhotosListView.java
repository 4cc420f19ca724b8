/*
 * List view whose rows are view groups of photo views. It adds a lookup that finds the photo view
 * shown at a given adapter position and slot within that row.
 */
package com.dropbox.carousel.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.util.Preconditions;

import com.dropbox.carousel.widget.CarouselListView;
import com.dropbox.carousel.widget.PhotoView;

/**
 * List view for hidden photos.
 */
public class HiddenPhotosListView extends CarouselListView {

    public HiddenPhotosListView(Context context) {
        super(context);
    }

    public HiddenPhotosListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HiddenPhotosListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhotoView getPhotoView(int position, int sublistIndex) {
        // Turns the adapter position into an index among the visible children; for example,
        // position 12 with first visible position 10 gives child 2. A row that is off screen fails
        // the null check.
        ViewGroup view = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
        Preconditions.checkNotNull(view);
        PhotoView photoView = (PhotoView) view.getChildAt(sublistIndex);
        Preconditions.checkNotNull(photoView);
        return photoView;
    }
}

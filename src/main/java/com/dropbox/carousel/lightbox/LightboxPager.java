package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.AbsSavedState;

import java.util.ArrayList;

/**
 * The lightbox's ViewPager. It follows the page its adapter reports as selected, so it can save
 * and restore that page's zoom, and fans page changes out to every listener added.
 */
public class LightboxPager extends ViewPager implements PageEventListener {

    /**
     * The shown photo's id and its page's zoom.
     */
    public static class LightboxPagerState extends AbsSavedState {
        public static final Parcelable.Creator CREATOR = new LightboxPagerStateCreator();

        private final long currentPageId;
        private final LightboxPage.LightboxPageState pageState;

        public LightboxPagerState(long currentPageId, LightboxPage.LightboxPageState pageState) {
            // No view state of its own beyond these two; LightboxPagerStateCreator reads them back.
            super(AbsSavedState.EMPTY_STATE);
            this.currentPageId = currentPageId;
            this.pageState = pageState;
        }

        public long getCurrentPageId() {
            return currentPageId;
        }

        public LightboxPage.LightboxPageState getPageState() {
            return pageState;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // LightboxPagerStateCreator reads the id first, then the page state.
            out.writeLong(currentPageId);
            out.writeParcelable(pageState, flags);
        }
    }

    final ArrayList<OnPageChangeListener> pageChangeListeners = new ArrayList<OnPageChangeListener>();
    LightboxPage currentPage;

    public LightboxPager(Context context) {
        super(context);
        setOnPageChangeListener(new LightboxPagerPageChangeListener(this));
    }

    public LightboxPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new LightboxPagerPageChangeListener(this));
    }

    public void addPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    @Override
    public LightboxPagerAdapter getAdapter() {
        return (LightboxPagerAdapter) super.getAdapter();
    }

    @Override
    public void onPageSelected(LightboxPage page, int position) {
        currentPage = page;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The pager's own position is not kept: the lightbox reopens on the photo it shows.
        super.onSaveInstanceState();
        if (currentPage == null || currentPage.getPhoto() == null) {
            return new LightboxPagerState(0, null);
        }
        return new LightboxPagerState(currentPage.getPhoto().getId(), currentPage.saveState());
    }

    /**
     * Restores the zoom of the saved page once the pager has laid out its pages again, if that
     * photo is still the one shown.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof LightboxPagerState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(state);
        final LightboxPagerState pagerState = (LightboxPagerState) state;
        if (pagerState.getPageState() != null && getAdapter() != null
                && getAdapter().getCurrentPhotoId() == pagerState.getCurrentPageId()) {
            post(new PagerRestoreStateRunnable(this, pagerState));
        }
    }

    private boolean swipeEnabled = true;

    /** While false the pager ignores swipes (LightboxController.setSwipeEnabled). */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}

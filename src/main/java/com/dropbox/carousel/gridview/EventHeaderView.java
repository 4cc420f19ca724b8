/*
 * Shows one event's header row in the photo grid and switches its share button and select-all
 * checkbox to match the selection model. bind attaches the view to a snapshot, an event and a
 * selection model: it registers modelListener on the model, fills in the title and subtitle, and
 * calls updateButtons. unbind removes that listener and drops the cached photo ids. It runs at the
 * start of every bind, on reset and on detach, so a recycled view never keeps state from its
 * previous event. updateButtons reads the model's mode and, in multi-select, marks the checkbox
 * only when every photo of the event is selected.
 */
package com.dropbox.carousel.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dropbox.carousel.model.SelectionListener;
import com.dropbox.carousel.model.SelectionModel;
import dalnoria.db10010.util.TextUtil;

import com.dropbox.carousel.R;
import com.dropbox.carousel.widget.DetachableView;
import com.dropbox.carousel.widget.ResettableView;
import com.dropbox.sync.android.DbxEventHeader;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.EventsModelSnapshot;

import java.util.List;

/**
 * Header row of an event in the photo grid, with a share button and a selection checkbox.
 */
public class EventHeaderView extends LinearLayout implements ResettableView, DetachableView {

    private TextView titleView;
    private TextView subtitleView;
    private ImageView shareButton;
    private View checkbox;

    /**
     * Photo ids of the bound event, loaded lazily by getPhotoIds. unbind sets this to null so that
     * a rebind to another event reloads them instead of reusing the old list.
     */
    private List cachedPhotoIds;

    private SelectionModel model;
    /**
     * True only between bind and the next unbind, so removeListener runs at most once for each
     * addListener even when unbind is called again.
     */
    private boolean registered = false;

    EventHeaderDelegate delegate;
    DbxEventInfo eventInfo;
    private EventsModelSnapshot snapshot;

    public EventHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EventHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EventHeaderView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.event_header_contents, this, true);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        titleView = (TextView)findViewById(R.id.event_title);
        subtitleView = (TextView)findViewById(R.id.event_subtitle);

        shareButton = (ImageView)findViewById(R.id.event_share_button);
        shareButton.setOnClickListener(new ShareButtonClickListener(this));
        shareButton.setOnTouchListener(touchListener);

        checkbox = findViewById(R.id.event_checkbox);
        checkbox.setOnClickListener(new SelectAllClickListener(this));
        checkbox.setOnTouchListener(touchListener);
    }

    /**
     * Set by the attach and detach callbacks and read by isDetachedFromWindow.
     */
    private boolean attached = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Unbinding on detach stops the selection model from calling back into a view that is no
        // longer in the window.
        unbind();
    }

    @Override
    public final void reset() {
        unbind();
    }

    @Override
    public final boolean isDetachedFromWindow() {
        return !attached;
    }

    /**
     * Field initializers run after the superclass constructor and before init(), so this listener
     * and modelListener are already non-null when init attaches them.
     */
    private final View.OnTouchListener touchListener = new ButtonPressTouchListener(this);

    /* Listeners */
    private final SelectionListener modelListener = new HeaderSelectionListener(this);

    private void unbind() {
        cachedPhotoIds = null;

        if (registered) {
            model.removeListener(modelListener);
            registered = false;
        }
    }

    public void setDelegate(EventHeaderDelegate delegate) {
        this.delegate = delegate;
    }

    public final void bind(EventsModelSnapshot snapshot, DbxEventInfo eventInfo, DbxEventHeader title,
            SelectionModel model) {

        // Clears the previous binding first, so a reused view drops the old model's listener and
        // cached ids before the new state is set.
        unbind();
        this.snapshot = snapshot;
        this.eventInfo = eventInfo;
        this.model = model;

        this.model.addListener(modelListener);
        registered = true;

        // Just put text on the title.
        this.titleView.setText(title.getHeading());
        // An empty subtitle is set to GONE rather than left blank, so the row takes no space for
        // it.
        if (!TextUtil.isEmpty(title.getSubHeading())) {
            this.subtitleView.setText(title.getSubHeading());
            this.subtitleView.setVisibility(VISIBLE);
        } else {
            this.subtitleView.setVisibility(GONE);
        }

        updateButtons();
    }


    private List getPhotoIds() {
        // Fetches only once the view is bound, and otherwise returns null. The result is reused
        // until unbind clears it.
        if (cachedPhotoIds == null && snapshot != null && eventInfo != null) {
            cachedPhotoIds = snapshot.getPhotoIds(eventInfo.getId());
        }
        return cachedPhotoIds;
    }

    /**
     * Does nothing before the first bind, while model is null. Multi-select shows only the
     * checkbox, single-select shows neither control, and normal mode shows only the share button.
     */
    final void updateButtons() {
        if (model != null) {
            if (this.model.isMultiSelecting()) {
                // In selection mode
                this.shareButton.setVisibility(GONE);
                this.checkbox.setVisibility(VISIBLE);

                this.checkbox.setSelected(allPhotosSelected());
            } else if (this.model.isSingleSelecting()) {
                this.shareButton.setVisibility(GONE);
                this.checkbox.setVisibility(GONE);
            } else {
                // Normal mode
                this.shareButton.setVisibility(VISIBLE);
                this.checkbox.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns false at the first unselected id. For ids [5, 7] with only 5 selected, it returns
     * false on 7. An event with no photos returns true because the loop never runs.
     */
    private boolean allPhotosSelected() {
        for (Long photoId: (List<Long>) getPhotoIds()) {
            if (!model.isSelected(photoId)) {
                return false;
            }
        }
        return true;
    }

}

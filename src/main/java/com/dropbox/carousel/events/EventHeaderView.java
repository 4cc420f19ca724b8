/*
 * Header row for one event in a photo list, showing a heading, an optional subheading and a
 * checkbox whose image reflects how the event's photos are selected in a SelectionModel. bind
 * attaches the view to a snapshot, event and model and registers a listener on the model, while
 * unbind removes that listener and drops the cached photo ids. bind always unbinds first, and
 * detaching or recycling also unbinds, so a reused view listens to at most one model. Photo ids
 * are fetched from the snapshot on first need and reused until the next unbind.
 */
package com.dropbox.carousel.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.StringUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.model.SelectionListener;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.widget.ReadinessCheck;
import com.dropbox.carousel.widget.Recyclable;
import com.dropbox.sync.android.DbxEventHeader;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.EventsModelSnapshot;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.List;

public class EventHeaderView extends LinearLayout implements ReadinessCheck, Recyclable {

    private TextView titleView;
    private TextView subtitleView;
    private ImageView checkbox;
    private SelectionModel model;
    /**
     * True only between bind and unbind; it ensures removeListener runs once for each addListener.
     */
    private boolean listening = false;
    private boolean attached = false;

    private EventsModelSnapshot snapshot;
    DbxEventInfo eventInfo;
    private List<Long> photoIds;

    EventInfoCallback delegate;

    public EventHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public EventHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EventHeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.event_header_contents, this, true);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        this.titleView = (TextView) findViewById(R.id.event_title);
        this.subtitleView = (TextView) findViewById(R.id.event_subtitle);
        this.checkbox = (ImageView)findViewById(R.id.event_checkbox);
        checkbox.setOnClickListener(new HeaderClickListener(this));
        // touchListener is set by a field initializer, which Java runs before the constructor
        // body, so it is already non-null here.
        checkbox.setOnTouchListener(touchListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Detaching unbinds, so no model listener stays registered for a view that has left the
        // window.
        unbind();
    }

    @Override
    public void recycle() {
        unbind();
    }

    @Override
    public boolean isReady() {
        // Ready means detached from the window; an attached view reports not ready.
        return !attached;
    }

    private void unbind() {
        // Clearing the cache makes getPhotoIds fetch again for whatever event is bound next.
        photoIds = null;
        if (listening) {
            model.removeListener(modelListener);
            listening = false;
        }
    }

    public ImageView getCheckbox() {
        return checkbox;
    }

    public void setDelegate(EventInfoCallback delegate) {
        this.delegate = delegate;
    }

    public void bind(EventsModelSnapshot snapshot, DbxEventInfo eventInfo, DbxEventHeader header, SelectionModel model) {
        // Unbinding first removes the listener from any previous model and clears stale photo ids,
        // so rebinding a recycled view leaves exactly one listener registered.
        unbind();
        this.snapshot = snapshot;
        this.eventInfo = eventInfo;
        this.model = model;
        this.model.addListener(modelListener);
        listening = true;

        titleView.setText(header.getHeading());

        // An empty or missing subheading collapses the subtitle with GONE, so it takes no space.
        if(!StringUtils.isEmpty(header.getSubHeading())) {
            subtitleView.setText(header.getSubHeading());
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        updateCheckbox();
    }

    // Lazily loads and caches the photo ids of the bound event.
    private List<Long> getPhotoIds() {
        // An AuthException failure leaves the cache null, so the next call tries again. A DbxException failure becomes
        // unchecked.
        if (photoIds == null && snapshot != null && eventInfo != null) {
            try {
                photoIds = snapshot.getPhotoIds(eventInfo.getId());
            } catch (AuthException e) {
                photoIds = null;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return photoIds;
    }

    private final View.OnTouchListener touchListener = new HeaderTouchListener(this);

    private final SelectionListener modelListener = new HeaderModelObserver(this);

    final void updateCheckbox() {
        // Before the first bind there is no model, so the checkbox keeps the state the layout gave
        // it.
        if (model == null) {
            return;
        }
        // Multi-select shows a checked or unchecked event mark depending on the photos,
        // single-select hides the checkbox, and any other mode shows a grey mark.
        if (model.isMultiSelect()) {
            checkbox.setVisibility(View.VISIBLE);
            if (allPhotosSelected()) {
                checkbox.setImageResource(R.drawable.grid_icon_checkmark_checked);
            } else {
                checkbox.setImageResource(R.drawable.grid_icon_checkmark_event);
            }
        } else if (model.isSingleSelect()) {
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setImageResource(R.drawable.grid_icon_checkmark_event_grey);
        }
    }

    /**
     * An event with no photos, or whose ids could not be loaded, counts as fully selected.
     * Example: ids [5, 7] with only 5 selected returns false at 7, while a null list returns true.
     */
    private boolean allPhotosSelected() {
        List<Long> allPhotoIds = getPhotoIds();
        if (allPhotoIds != null) {
            for (Long photoId : allPhotoIds) {
                if (!model.isSelected(photoId)) {
                    return false;
                }
            }
        }
        return true;
    }

}

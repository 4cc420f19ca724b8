package com.dropbox.carousel.sharing;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.widget.HeaderItem;
import com.dropbox.carousel.widget.PhotoGridListView;
import com.dropbox.carousel.widget.PhotoRowAdapter;
import com.dropbox.carousel.widget.RangeListener;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.EventsModelSnapshot;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.ModelListener;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import app.util.Preconditions;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the lion's share of manipulating the photo grid
 */
public class ComposerViewController {
    Context context;

    PhotoGridListView photoList;

    /**
     * Created on the constructing thread, so model updates posted here run on that thread.
     */
    final Handler handler = new Handler();

    private final TextWatcher messageWatcher = new MessageLengthWatcher(this);

    ComposerActionListener actionListener;

    // these should never be null
    private DbxCollectionsManager collectionsManager;
    private ThumbnailView thumbnailView;
    private PhotoRowAdapter adapter;

    // for enabling/disabling
    private ImageView addPhotosButton;
    private TextView messageView;
    private TextView photoListMessage;
    private ImageView sendButton;

    // track photos that will be sent
    private ArrayList recipients = new ArrayList();


    /**
     * Nothing shown here sets this, so updateSendEnabled treats it as false.
     */
    private boolean sendInProgress;

    private final RangeListener rowsVisibleListener = new VisibleRowsListener(this);

    /**
     * Lets stop() skip unregistering when start() never succeeded, and makes repeated stop() calls
     * harmless.
     */
    private boolean registered = false;
    private final ModelListener modelListener = new ContactPhotoListener(this);


    /**
     * Manipulates the composer UI
     * @param context
     * @param composer for extracting the views
     * @param collectionsManager for managing the photo grid
     * @param showAddPhotosButton if false, collapse space where add photos button would go
     */
    public ComposerViewController(Context context, Composer composer,
            DbxCollectionsManager collectionsManager, boolean showAddPhotosButton) {

        this.context = context;
        Resources res = context.getResources();

        this.collectionsManager = collectionsManager;
        thumbnailView = ThumbnailView.forSelection("#EVENTS_THUMBNAIL_VIEW", collectionsManager);

        // Stays 0 when the add-photos button is shown. When it is hidden, the message field and
        // grid are shifted by the button's padding.
        int leftPadding = 0;

        addPhotosButton = composer.getAddPhotosButton();
        if (showAddPhotosButton) {
            addPhotosButton.setOnClickListener(new AddPhotosClickListener(this));
        } else {
            // if there's no add photos button, shift the other things over
            addPhotosButton.setVisibility(View.GONE);
            leftPadding = res.getDimensionPixelSize(R.dimen.composer_add_photos_padding);
        }

        messageView = composer.getMessage();
        messageView.setPadding(leftPadding, messageView.getPaddingTop(),
                messageView.getPaddingRight(), messageView.getPaddingBottom());
        messageView.setHint(R.string.composer_message_hint);
        messageView.addTextChangedListener(messageWatcher);

        // The header view is passed to addHeaderView below and is never a child of the grid
        // directly (attachToRoot is false).
        View photoListMessageContainer = LayoutInflater.from(context).inflate(
                R.layout.composer_message, photoList, false);

        photoListMessage = (TextView) photoListMessageContainer;
        // the message in the photo list gets no left padding
        photoListMessage.setPadding(0,
                photoListMessage.getPaddingTop(),
                photoListMessage.getPaddingRight(),
                res.getDimensionPixelSize(R.dimen.composer_message_in_photo_list_bottom_padding));
        photoListMessage.setHint(R.string.composer_message_hint);
        photoListMessage.addTextChangedListener(messageWatcher);

        sendButton = composer.getSendButton();
        sendButton.setOnClickListener(new SendClickListener(this));

        // messageView, sendButton and recipients must be assigned before this call, because it
        // reads all three.
        updateSendEnabled();

        photoList = composer.getPhotoList();
        photoList.setPadding(leftPadding, 0, 0, 0);
        photoList.addHeaderView(photoListMessageContainer, new HeaderItem(), false);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.composer_photo_grid_padding);
        adapter = new PhotoRowAdapter(context, thumbnailView, null, null, null, null, padding, false);
        // Must run after the add-photos visibility is set above, because computeGridWidth reads
        // that visibility.
        adapter.setSpacing(computeGridWidth());
        photoList.setAdapter(adapter);
        photoList.setNewRowsVisibleListener(rowsVisibleListener);
    }

    public ComposerViewController(Context context, Composer composer,
            DbxCollectionsManager collectionsManager) {
        this(context, composer, collectionsManager, true);
    }

    /** Grab the range of thumbnails visible in the grid view for loading */
    final void refreshThumbnailWindow() {

        ItemSortKey start = photoList.getFirstRowSortKey();
        ItemSortKey end = photoList.getLastRowSortKey();

        final ItemSortKey inclusiveEnd;
        // When there are no rows both keys are null. Then both viewport ends become MAX_KEY.
        // Exactly one null key fails the precondition.
        if (start != null && end != null) {
            inclusiveEnd = end;
        } else {
            Preconditions.checkTrue(start == null && end == null, "if one sort key is null, the other one must be too");
            start = ItemSortKey.MAX_KEY;
            inclusiveEnd = ItemSortKey.MAX_KEY;
        }

        thumbnailView.setViewport(start, inclusiveEnd);
    }

    /** Start listening for model updates. */
    public void start() {
        try {
            collectionsManager.getCarouselClient().registerModelListener(modelListener);
            registered = true;
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /** Stop listening for model updates. */
    public void stop() {
        if (registered) {
            try {
                collectionsManager.getCarouselClient().unregisterModelListener(modelListener);
                registered = false;
            } catch (AuthException e) {
                return;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void enable() {
        addPhotosButton.setEnabled(true);
        messageView.setEnabled(true);
        photoListMessage.setEnabled(true);

        // Enabled when there is message text or at least one selected photo. sendInProgress is not
        // checked here, unlike updateSendEnabled.
        sendButton.setEnabled(!getMessageText().isEmpty() || (recipients != null && !recipients.isEmpty()));
    }

    public void disable() {
        addPhotosButton.setEnabled(false);
        messageView.setEnabled(false);
        photoListMessage.setEnabled(false);

        sendButton.setEnabled(false);
    }

    public TextView getPhotoListMessage() {
        return photoListMessage;
    }

    public String getMessageText() {
        return getActiveMessageView().getText().toString();
    }

    public void focusMessage() {
        getActiveMessageView().requestFocus();
    }

    /**
     * Returns the view the user should currently be typing a message into.
     */
    public TextView getActiveMessageView() {
        // With no photos selected the user types into messageView. Otherwise the user types into
        // the header above the photo grid.
        if (recipients == null || recipients.isEmpty()) {
            return messageView;
        } else {
            return photoListMessage;
        }
    }

    /** Returns the list of photos that will be sent with the message */
    public ArrayList getRecipients() {
        return recipients;
    }

    /**
     *
     * Sets the current photos for the composer message.
     * If transitioning from no selection to some selection, switches
     * to photo gridview.
     * Changes in state will continue to update the message.
     * @param selection initial state
     */
    public void setRecipients(ArrayList selection) {
        // Must be computed before recipients is replaced below, since it describes the previous
        // selection.
        boolean wasSelecting = recipients != null && !recipients.isEmpty();
        boolean isSelecting = selection != null && !selection.isEmpty();

        if (!wasSelecting && isSelecting) {
            // Focus is cleared and the text is copied before the swap, so the typed message
            // carries over to the newly visible field.
            messageView.clearFocus();
            photoListMessage.setText(messageView.getText());
            messageView.setVisibility(View.GONE);
            photoList.setVisibility(View.VISIBLE);
            setThumbnailsActive(true);
        } else if (wasSelecting && !isSelecting) {
            photoListMessage.clearFocus();
            messageView.setText(photoListMessage.getText());
            messageView.setVisibility(View.VISIBLE);
            photoList.setVisibility(View.GONE);
            setThumbnailsActive(false);
        }

        // The given list is stored as it is, not copied. reset() later clears it in place.
        recipients = selection;
        if (isSelecting) {
            refreshPhotos();
        } else {
            adapter.setItems((List) null);
        }

        updateSendEnabled();
    }

    public void setThumbnailsActive(boolean active) {
        // setup() runs before the view is made visible, and teardown() runs only after it is
        // hidden.
        if (active) {
            thumbnailView.setup();
        }
        thumbnailView.setVisible(active);
        if (!active) {
            thumbnailView.teardown();
        }
    }

    /**
     * Gets the width left for the grid once the add photos button and send button
     * are shaved off the minimum size of the screen.
     *
     * If the add photos button is hidden, only its padding is subtracted.
     */
    private int computeGridWidth() {

        int addPhotosWidth;
        if (addPhotosButton.getVisibility() == View.VISIBLE) {
            addPhotosWidth = addPhotosButton.getDrawable().getIntrinsicWidth()
                    + context.getResources().getDimensionPixelSize(R.dimen.composer_add_photos_padding) * 2;
        } else {
            // A hidden button still costs one padding width, matching the left padding the
            // constructor applies.
            addPhotosWidth = context.getResources().getDimensionPixelSize(R.dimen.composer_add_photos_padding);
        }

        int sendWidth = sendButton.getDrawable().getIntrinsicWidth()
                + context.getResources().getDimensionPixelSize(R.dimen.composer_send_padding) * 2;

        return ViewUtils.getScreenMinSize(context) - addPhotosWidth - sendWidth;
    }

    /** Handle events from the composer UI */
    public void setListener(ComposerActionListener listener) {
        actionListener = listener;
    }

    final void updateSendEnabled() {
        // Send needs no send in progress, plus either message text or selected photos.
        sendButton.setEnabled(!sendInProgress &&
                (!getMessageText().isEmpty() || (recipients != null && !recipients.isEmpty())));
    }

    /** Set views back to state when opened, but not listeners */
    public void reset() {
        // clear message views
        messageView.clearFocus();
        messageView.setText("");
        messageView.setVisibility(View.VISIBLE);

        photoListMessage.clearFocus();
        photoListMessage.setText("");
        photoList.setVisibility(View.GONE);

        // return grid view to empty
        adapter.setItems((List) null);

        // Clears the list passed to setRecipients in place, so the caller's list is emptied too.
        if (recipients != null) {
            recipients.clear();
        }

        updateSendEnabled();
    }

    /** Turn the currently selected photos into adapter rows */
    final void refreshPhotos() {
        // Use recipient ids to get the items
        if (recipients == null || recipients.isEmpty()) {
            adapter.setItems((List) null);
            return;
        }

        // An AuthException or a null snapshot returns early and leaves the previous rows displayed.
        EventsModelSnapshot latestSnapshot;
        try {
            latestSnapshot = collectionsManager.getCarouselClient().getLatestEventSnapshot();
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        if (latestSnapshot == null) {
            return;
        }

        // Some photos can disappear while the user is composing
        ArrayList<Long> filteredSelections = new ArrayList();
        try {
            for (Long id : (ArrayList<Long>) recipients) {
                if (latestSnapshot.hasPhotoWithId(id)) {
                    filteredSelections.add(id);
                }
            }
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        List rows;
        try {
            rows = PhotoRowAdapter.groupRows(filteredSelections, latestSnapshot.asCommonPhotoModelSnapshot());
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        adapter.setItems(rows);

        // Add photos to thumbnail view
        final DbxThumbSize s0, s1;
        // Fewer photos get larger thumbnails: 1 uses full-width sizes, 2 uses small and large grid
        // sizes, and 3 or more use tiny and small. A count of 0 after filtering also takes the
        // last branch.
        int size = filteredSelections.size();
        if (size == 1) {
            s0 = DbxThumbSize.ROOM_VIEW_FULL_WIDTH_LOW_RES;
            s1 = DbxThumbSize.ROOM_VIEW_FULL_WIDTH;
        } else if ( size == 2) {
            s0 = DbxThumbSize.GRID_VIEW_SMALL;
            s1 = DbxThumbSize.GRID_VIEW_LARGE;
        } else {
            s0 = DbxThumbSize.GRID_VIEW_TINY;
            s1 = DbxThumbSize.GRID_VIEW_SMALL;
        }

        try {
            thumbnailView.swapDataClient(
                    PhotoSelectionSnapshot.createFromSnapshot(filteredSelections, latestSnapshot.asCommonPhotoModelSnapshot(), s0, s1));
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

}

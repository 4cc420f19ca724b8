/*
 * Drives a compose screen that sends a fixed set of photo and video ids, plus an optional message,
 * to recipients picked in a contact tokenizer. Ids and media counts travel in the arguments:
 * onUserCreate rebuilds the id list and starts the thumbnail cache, onCreateUserView wires the
 * tokenizer, message header and photo grid, and resume, pause and destroy toggle and stop that
 * cache. The grid fills only once both the adapter and a photo model exist, so setPhotoModel and
 * view creation may come in either order. Sending logs analytics, then hands the invites or a
 * matched room to the ShareListener, and back with tokenizer changes asks before discarding.
 */
package com.dropbox.carousel.sharing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import dalnoria.db1080000.analytics.DraftRoomEvent;
import dalnoria.db1080000.analytics.SendRoomEvent;
import dalnoria.db1080000.photos.ThumbnailViewCache;
import dalnoria.db1150200.common.ArrayUtil;

import com.dropbox.android_util.util.DebugLog;
import com.dropbox.android_util.util.DialogUtils;
import com.dropbox.android_util.util.Pair;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserUtilityFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.widget.ContactEditTextView;
import com.dropbox.carousel.widget.HeaderItem;
import com.dropbox.carousel.widget.NewRowsVisibleListener;
import com.dropbox.carousel.widget.PhotoGridAdapter;
import com.dropbox.carousel.widget.PhotoGridListView;
import com.dropbox.sync.android.CommonPhotoModelSnapshot;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxRoomInvite;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.SyncException;
import com.dropbox.sync.android.ShutdownException;

import java.util.ArrayList;

public class InBandShareFragment extends BaseUserUtilityFragment {
    View rootView;
    View tokenizerContainer;
    View contactsTokenizer;
    /**
     * Pixel cap for the tokenizer area, loaded from resources in onUserCreate.
     */
    int maxTokenizerHeight;
    private ListView recipientList;
    EditText messageInput;
    PhotoGridListView photoList;
    private PhotoGridAdapter photoGridAdapter;
    private View sendButton;
    private TextView sendButtonText;

    // State
    ArrayList photoIds;
    private CommonPhotoModelSnapshot photoModel;
    /**
     * Its first value is passed to onShareToRoom as a String, and its second is matched against
     * the tokenizer's current recipient key in sendShare.
     */
    Pair selectedContact;
    private ShareListener shareListener;
    private DbxCollectionsManager collectionsManager;
    private ThumbnailViewCache photoCollectionView;
    RecipientTokenizer tokenizer;
    /**
     * Each listener is built with this fragment at construction, before any lifecycle callback.
     */
    private ContactsListener contactsListener = new InBandContactsListener(this);

    boolean hasChanges = false;
    private TokenizerListener tokenizerListener = new InBandTokenizerListener(this);

    private TokenizerChangeListener tokenizerChangeListener = new InBandTokenizerChangeListener(this);
    private final NewRowsVisibleListener gridListener = new InBandNewRowsListener(this);

    /**
     * The list is copied into a Long[] and unboxed to long[] so it fits a Bundle; a non-Long
     * element makes toArray throw ArrayStoreException.
     */
    public static InBandShareFragment newInstance(ArrayList photoIds, int photos, int vids) {
        Bundle args = new Bundle();

        args.putLongArray("ARG_PHOTO_IDS",
                ArrayUtil.toPrimitive((Long[]) photoIds.toArray(new Long[photoIds.size()])));
        args.putInt("ARG_NUM_PHOTOS", photos);
        args.putInt("ARG_NUM_VIDEOS", vids);
        InBandShareFragment result = new InBandShareFragment();
        result.setArguments(args);
        return result;
    }

    @Override
    public void onUserCreate(Bundle savedInstanceState) {
        super.onUserCreate(savedInstanceState);
        // The hosting activity must be a CarouselBaseUserActivity, or this cast throws.
        collectionsManager = ((CarouselBaseUserActivity) getActivity()).getCollectionsManager();
        // The cache is created per fragment, started below and stopped in onUserDestroy.
        photoCollectionView = ThumbnailViewCache.createForEvents("#EVENTS_THUMBNAIL_VIEW", collectionsManager);
        maxTokenizerHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.tokenizer_max_height);

        // Setup state
        long[] ids = getArguments().getLongArray("ARG_PHOTO_IDS");
        // Rebuilt from the arguments on each create, so a recreated fragment gets the same ids.
        photoIds = new ArrayList(ids.length);
        for (long id : ids) {
            photoIds.add(id);
        }
        photoCollectionView.start();
    }

    @Override
    public View onCreateUserView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate UI
        rootView = inflater.inflate(R.layout.in_band_share_screen, container, false);
        tokenizerContainer = rootView.findViewById(R.id.tokenizer_container);
        contactsTokenizer = rootView.findViewById(R.id.contacts_tokenizer);
        recipientList = (ListView) rootView.findViewById(R.id.recipient_list);

        sendButton = rootView.findViewById(R.id.send_button);
        sendButton.setOnClickListener(new SendButtonClickListener(this));
        sendButtonText = (TextView) rootView.findViewById(R.id.send_button_text);

        int photos = getArguments().getInt("ARG_NUM_PHOTOS");
        int vids = getArguments().getInt("ARG_NUM_VIDEOS");

        String msg;
        // Counts pick the label: 3 photos and 2 videos use the combined plural with 5, 3 photos
        // alone use the photo plural with 3, and 0 of both throws.
        if (photos > 0 && vids > 0) {
            int tot = photos + vids;
            msg = getResources().getQuantityString(R.plurals.send_photos_and_videos, tot, tot);
        } else if (photos > 0) {
            msg = getResources().getQuantityString(R.plurals.send_photos, photos, photos);
        } else if (vids > 0) {
            msg = getResources().getQuantityString(R.plurals.send_videos, vids, vids);
        } else {
            throw new RuntimeException("must have at least 1 photo or video");
        }

        sendButtonText.setText(msg);
        // Send starts disabled; enableSendButton turns it back on.
        disableSendButton();

        // Setup contact tokenizer
        final ContactEditTextView inputTextView = (ContactEditTextView) rootView.findViewById(R.id.contacts_input);

        tokenizer = new RecipientTokenizer(getActivity(), ((CarouselBaseUserActivity) getActivity()).getContactManager(),
                recipientList, inputTextView, contactsListener, tokenizerListener, tokenizerChangeListener);
        tokenizer.init();

        // Set up the message view
        messageInput = (EditText) inflater.inflate(R.layout.in_band_share_message, photoList, false);
        messageInput.addTextChangedListener(messageWatcher);

        // Add photo list & adapter
        photoList = (PhotoGridListView) rootView.findViewById(R.id.photo_list);
        // The message input becomes the grid's first row, a non-selectable header above the
        // photos.
        photoList.addHeaderView(messageInput, new HeaderItem(), false);
        photoGridAdapter = new PhotoGridAdapter(getActivity(), collectionsManager, photoCollectionView, null, null,
                null, getResources().getDimensionPixelSize(R.dimen.composer_photo_grid_padding), false);
        // Grid width is screen width minus the horizontal padding on both sides; a 1080 px screen
        // with 16 px padding gives 1048.
        int gridWidth = DialogUtils.getScreenWidth(getActivity())
                - getResources().getDimensionPixelSize(R.dimen.in_band_share_screen_horizontal_padding) * 2;
        photoGridAdapter.setWidth(gridWidth);
        photoList.setAdapter(photoGridAdapter);
        photoList.setNewRowsVisibleListener(gridListener);
        // This does nothing until setPhotoModel has supplied a model.
        refreshPhotoList();

        // hide share options
        contactsTokenizer.findViewById(R.id.show_more_share_options).setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cache visibility follows the fragment: true while resumed, false once paused.
        photoCollectionView.setVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        photoCollectionView.setVisible(false);
    }

    @Override
    protected void onUserDestroy() {
        super.onUserDestroy();
        photoCollectionView.stop();
    }

    @Override
    public void onUserActivityResult(int requestCode, int resultCode, Intent data) {
        super.onUserActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK passes OK up to the activity and closes it; other
        // results are ignored here.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    public void setListener(ShareListener listener) {
        shareListener = listener;
    }

    final void showTooManyMembersDialog() {
        // The limit is a fixed 100, also formatted into the description; the dialog only informs
        // and does not block sending.
        if (tokenizer.exceedsRecipientLimit(100)) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.too_many_members_title)
                    .setMessage(
                            getActivity().getResources().getString(R.string.too_many_members_desc,
                                    100)).setPositiveButton(R.string.ok, null).show();
        }
    }

    final void enableSendButton() {
        sendButton.setEnabled(true);
        // The label alpha mirrors the enabled state: 1.0 when enabled, 0.5 when disabled.
        sendButtonText.setAlpha(1.0f);
    }

    final void disableSendButton() {
        sendButton.setEnabled(false);
        sendButtonText.setAlpha(0.5f);
    }

    final void sendShare() {
        // Pending tokenizer text is committed before the invites are read, so the invite list
        // includes it.
        tokenizer.commitPendingText();
        final ArrayList chips = tokenizer.getInvites();
        final String message = messageInput.getText().toString();

        // Analytics are logged before routing, even when no ShareListener is set.
        reportShare(chips, message, photoIds);

        // The room path is taken only when the selected contact's key equals the current recipient
        // key; if it matches but no listener is set, the else branch is skipped and nothing is
        // sent.
        if (selectedContact != null && (tokenizer.getRecipientKey().equals(selectedContact.second()))) {
            if (shareListener != null) {
                shareListener.onShareToRoom((String) selectedContact.first(), message, photoIds);
            }
        } else if (shareListener != null) {
            shareListener.onShareToRecipients(chips, photoIds, message);
        }
    }

    final void updateSortKeys() {
        final ItemSortKey firstRowSortKey = photoList.getFirstRowSortKey();
        final ItemSortKey lastRowSortKey = photoList.getLastRowSortKey();

        // Both keys present set the real visible range; otherwise both should be null, and the
        // range collapses to MAX_KEY..MAX_KEY.
        if (firstRowSortKey != null && lastRowSortKey != null) {
            photoCollectionView.setVisibleRange(firstRowSortKey, lastRowSortKey);
        } else {
            DebugLog
                    .assertTrue(firstRowSortKey == null && lastRowSortKey == null, "if one sort key is null, the other one must be too");
            photoCollectionView.setVisibleRange(ItemSortKey.MAX_KEY, ItemSortKey.MAX_KEY);
        }
    }

    /**
     * Returns true when it consumed the back press by showing the discard dialog, and false after
     * logging a draft event, leaving back handling to the caller.
     */
    public boolean handleBackPress() {
        if (tokenizer.hasChanges()) {
            InBandShareFragment$DiscardShareDialog dialog =
                    InBandShareFragment$DiscardShareDialog.newInstance(this, discardAction);
            dialog.showDialog(getFragmentManager());
            return true;
        } else {
            // For analytics
            logDraftEvent();
            return false;
        }
    }

    /**
     * Handed to each discard dialog made in handleBackPress and run only if the user confirms.
     */
    private final Runnable discardAction = new DiscardShareAction(this);

    private final TextWatcher messageWatcher = new MessageTextWatcher(this);

    /**
     * May arrive before or after view creation; if it comes before, the refresh here is a no-op
     * and onCreateUserView refreshes again.
     */
    public void setPhotoModel(CommonPhotoModelSnapshot photoModel) {
        this.photoModel = photoModel;
        refreshPhotoList();
    }

    /**
     * Ids whose photos are gone from the model are dropped before building grid items. An ShutdownException
     * partway through returns with the grid and the prefetch left unchanged.
     */
    public void refreshPhotoList() {
        // Both the model and the adapter are required, since either can be missing depending on
        // the order of setPhotoModel and view creation.
        if (photoModel != null && photoGridAdapter != null) {
            ArrayList actualIds = new ArrayList();
            // Filter photo id list to only contain photo ids that are
            // still present in the model (photos that have not been
            // removed)
            for (Long photoId : (ArrayList<Long>) photoIds) {
                try {
                    if (photoModel.hasPhotoWithId(photoId)) {
                        actualIds.add(photoId);
                    }
                } catch (ShutdownException e) {
                    return;
                } catch (SyncException e) {
                    // Other sync failures are rethrown unchecked instead of skipping the id.
                    throw new RuntimeException(e); // pass along
                }
            }

            photoGridAdapter.setItems(PhotoGridAdapter.createItems(actualIds, photoModel));
            int numPhotos = actualIds.size();
            DbxThumbSize heuristicThumbnailSizeLow;
            DbxThumbSize heuristicThumbnailSizeHigh;
            // Thumbnail sizes scale with the count: 1 id uses full-width sizes, 2 use small and
            // large grid sizes, and 0 or 3 or more use tiny and small.
            if (numPhotos == 1) {
                heuristicThumbnailSizeLow = DbxThumbSize.ROOM_VIEW_FULL_WIDTH_LOW_RES;
                heuristicThumbnailSizeHigh = DbxThumbSize.ROOM_VIEW_FULL_WIDTH;
            } else if (numPhotos == 2) {
                heuristicThumbnailSizeLow = DbxThumbSize.GRID_VIEW_SMALL;
                heuristicThumbnailSizeHigh = DbxThumbSize.GRID_VIEW_LARGE;
            } else {
                heuristicThumbnailSizeLow = DbxThumbSize.GRID_VIEW_TINY;
                heuristicThumbnailSizeHigh = DbxThumbSize.GRID_VIEW_SMALL;
            }
            // Prefetch uses the same filtered ids as the grid, so removed photos are not
            // requested.
            photoCollectionView.setPrefetchRequests(ThumbnailRequestBuilder.build(actualIds,
                    photoModel, heuristicThumbnailSizeLow, heuristicThumbnailSizeHigh));
        }
    }

    public void reportShare(ArrayList recipients, String message,
            ArrayList sharedPhotoIds) {
        int textMessages = 0;
        int chatMessages = 0;

        // Each recipient is cast to DbxRoomInvite and counted as SMS or other; 2 SMS and 3 others
        // log 5 recipients, 3 other and 2 SMS.
        for (Object obj : recipients) {
            DbxRoomInvite room = (DbxRoomInvite) obj;

            if (room.getContactVectorType() == DbxContactVectorType.SMS) {
                textMessages += 1;
            } else {
                chatMessages += 1;
            }
        }

        // Logs only while attached to an activity; a detached fragment skips the event.
        if (getActivity() != null) {
            SendRoomEvent sendRoomEvent = new SendRoomEvent(getSyncManager());
            sendRoomEvent
                    .setMessageLength(message.length())
                    .setPhotoCount(sharedPhotoIds.size())
                    .setRecipientCount(textMessages + chatMessages)
                    .setOtherRecipientCount(chatMessages)
                    .setSmsRecipientCount(textMessages)
                    .log();
        }

    }

    public void logDraftEvent() {
        DraftRoomEvent draftRoomEvent = new DraftRoomEvent(getSyncManager());
        // The photo count uses the unfiltered photoIds, so ids dropped from the grid are still
        // counted.
        draftRoomEvent.setMessageLength(messageInput.getText().toString().length())
                .setPhotoCount(photoIds.size())
                .setRecipientCount(tokenizer.getRecipientCount())
                .log();
    }
}

/*
 * Turns a room's snapshot of posts into a flat list of display rows and binds each kind of row to
 * its own recycled view. buildPostRows walks the posts in snapshot order. It emits date headers
 * after gaps of fifteen minutes or more, author rows, message rows, photo rows chunked by span,
 * footers and likes rows, and setRoomData hands that list to the base list adapter. createView
 * inflates one layout per row type and stores a holder in the view's tag. bindView reads the
 * holder back and sets padding, bubble backgrounds, alignment, avatars and text based on
 * neighbouring rows. Widths and paddings are derived once from resources and the screen width at
 * construction, and roomData must be set before any row is bound.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.carousel.interaction.AvatarBorderDrawer;
import app.carousel.interaction.BitmapCanvasPool;
import app.carousel.interaction.GridLayoutHelper;
import app.carousel.interaction.ThumbnailBitmapPool;
import app.carousel.interaction.ThumbnailBitmaps;
import app.util.Preconditions;
import app.util.ViewUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.ItemListAdapter;
import com.dropbox.carousel.model.CameraUploadTracker;
import com.dropbox.carousel.model.ModelSnapshot;
import com.dropbox.carousel.model.PostEntry;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.widget.ContactPhotoView;
import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.carousel.widget.RecyclableFrameLayout;
import com.dropbox.carousel.widget.RecyclableLinearLayout;
import com.dropbox.carousel.widget.ThumbSize;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxContactV2;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxLikeInfo;
import com.dropbox.sync.android.DbxMetadataArgs;
import com.dropbox.sync.android.DbxMetadataType;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostInfo;
import com.dropbox.sync.android.DbxPostState;
import com.dropbox.sync.android.DbxPostType;
import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.ItemSortKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;

// Shows the posts of a room as rows of dates, metadata, authors, messages, photos, footers and likes.

public class RoomPostAdapter extends ItemListAdapter {
    /**
     * 60 * 15 * 1000 = 900,000 ms. buildPostRows compares each post's creation time with the last
     * drawn date header against this value.
     */
    private static final int MILLI_SECONDS_IN_FIFTEEN_MINUTES = 60 * 15 * 1000;

    private static final String TAG = RoomPostAdapter.class.getName();

    // Vertical spacing between consecutive posts
    private int postVerticalPadding;
    // Vertical spacing between photos in a post
    private int photoPadding;
    // Vertical spacing between consecutive authorship or date sections
    private int sectionVerticalPadding;
    // This combines the padding above for simplicity
    private int sectionPadding;

    // Value to apply as marginLeft for other posts to avoid intersection with caret
    private int othersPostLeftPadding;
    // Max width for other posts' body positioned starting from othersPostLeftPadding
    private int othersPostMaxWidth;
    // Value to apply as marginRight for own posts to avoid intersection with caret
    private int ownPostRightPadding;
    // Max width for body of own posts positioned ending at ownPostRightPadding
    private int ownPostMaxWidth;

    /**
     * Package-visible; bindView uses its timestamp formatter to render DATE rows.
     */
    final DbxCollectionsManager collectionsManager;
    /**
     * Passed as the model argument to every PhotoView.bind call in the photo rows.
     */
    private final ThumbnailView roomModel;
    /**
     * Given to each PhotoView when a photo row's cells are created.
     */
    private final CameraUploadTracker photoMediaSource;
    private final PhotoItemListener photoDelegate;
    /**
     * Handed to each footer's keep button together with the post and the current snapshot.
     */
    private final IdMappings photoClickHandler;
    private final Context context;
    /**
     * Sets up every avatar view and supplies the viewer's own contact, whose account id drives
     * like state and like texts.
     */
    private final ContactManagerV2 contactManager;
    /**
     * Read only at bind time and forwarded to PhotoView.bind, so pause() and resume() affect rows
     * bound after the change, not rows already on screen.
     */
    private boolean paused = false;
    /**
     * Author-row label for the viewer's own synced posts; loaded with sendingText in
     * initDimensions so binding does no resource lookups for them.
     */
    private String youText;
    private String sendingText;

    // Model data to display.
    RoomData roomData;

    // Listeners
    RoomRowCallbacks callbacks;
    /**
     * Set through setListener; the click listeners built in bindView receive this adapter rather
     * than the listener itself.
     */
    RoomLikeListener listener;
    /**
     * A single forwarder built around this adapter, shared by the keep button of every FOOTER view
     * created in createView.
     */
    private final PostSelectionListener keepListener = new RoomModelForwarder(this);

    /**
     * The context is assigned before initDimensions runs, because that method reads resources and
     * the screen width through it.
     */
    public RoomPostAdapter(Context context, ThumbnailView roomModel, DbxCollectionsManager collectionsManager,
            ContactManagerV2 contactManager, CameraUploadTracker photoMediaSource, PhotoItemListener delegate,
            IdMappings photoClickHandler) {
        super(context);
        this.context = context;
        this.roomModel = roomModel;
        this.collectionsManager = collectionsManager;
        this.contactManager = contactManager;
        this.photoMediaSource = photoMediaSource;
        this.photoDelegate = delegate;
        this.photoClickHandler = photoClickHandler;
        // Dimensions are computed once, from the screen width at construction time; later layout
        // changes do not recompute them.
        initDimensions();
    }

    /**
     * Derives the bubble geometry. Example with a 20px caret, a 1080px screen, others' margins of
     * 16 left and 48 right: othersPostLeftPadding = 36 and othersPostMaxWidth = 1080 - 36 - 48 =
     * 996. With own margins of 48 left and 16 right: ownPostRightPadding = 36 and ownPostMaxWidth
     * = 1080 - (48 + 20) - 36 = 976.
     */
    private void initDimensions() {
        // Use the caret drawable as an approximation to compute the various dimensions.

        Resources res = context.getResources();
        youText = res.getString(R.string.you);
        sendingText = res.getString(R.string.sending);
        // checkNotNull makes a missing caret drawable fail here rather than as a null dereference
        // when its width is read.
        Drawable caret = Preconditions.checkNotNull(res.getDrawable(R.drawable.stream_caret_me));
        final int caretWidth = caret.getIntrinsicWidth();

        // Other user's posts:

        // Space at the left of the screen
        int leftMarginOther = res.getDimensionPixelSize(R.dimen.room_others_post_left_margin);
        // Space at the right of the screen
        int rightMarginOther = res.getDimensionPixelSize(R.dimen.room_others_post_right_margin);
        // The caret sits on the left of others' bubbles, so its width is added to the left margin.
        othersPostLeftPadding = caretWidth + leftMarginOther;
        // Whatever the left padding and right margin leave of the screen width becomes the
        // bubble's maximum width.
        othersPostMaxWidth = ViewUtils.getScreenWidth(context) - othersPostLeftPadding
                - rightMarginOther;

        // My own posts:

        // Space at the right of the screen
        int rightMarginMe = res.getDimensionPixelSize(R.dimen.room_own_post_right_margin);
        // Space at the left of the screen, widened by the caret
        int leftMarginMe = res.getDimensionPixelSize(R.dimen.room_own_post_left_margin);
        // Own bubbles carry the caret on the right, so its width is folded into the right padding.
        ownPostRightPadding = caretWidth + rightMarginMe;
        // The caret width is subtracted here in addition to its inclusion in ownPostRightPadding,
        // so own bubbles come out one caret width narrower than the same margins would give
        // others.
        ownPostMaxWidth = ViewUtils.getScreenWidth(context) - (leftMarginMe + caretWidth)
                - ownPostRightPadding;

        // Applied above the first row and below the last row of a post's group of rows.
        postVerticalPadding = res.getDimensionPixelSize(R.dimen.room_post_vertical_padding);

        // Used both as the gap between photo cells in the grid and as bottom padding on photo rows
        // that are not the last of their run.
        photoPadding = res.getDimensionPixelSize(R.dimen.room_post_photo_padding);

        // Padding on both sides of date rows; it also feeds sectionPadding, which is used at the
        // very top and bottom of the list.
        sectionVerticalPadding = res.getDimensionPixelSize(R.dimen.room_post_section_vertical_padding);

        // Single number to be used as padding before and after dates & authorships
        sectionPadding = sectionVerticalPadding + postVerticalPadding;
    }

    /**
     * Stores the row callbacks; nothing in this class reads them while binding.
     */
    public void setCallbacks(RoomRowCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Replaces any previous listener; rows already bound keep click listeners that hold this
     * adapter, not the listener.
     */
    public void setListener(RoomLikeListener listener) {
        this.listener = listener;
    }

    /**
     * One view type per RoomRowType, so the list recycles a view only into rows of the same type,
     * which the holder casts in bindView depend on.
     */
    @Override
    public int getViewTypeCount()
    {
        return RoomRowType.values().length;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Uses the enum ordinal, which lies in [0, getViewTypeCount()) and matches the count
        // above; -1 is returned only while no items are set.
        return items != null ? ((RoomPhotoGroup)items.get(position)).getType().ordinal() : -1;
    }

    @Override
    protected View createItemView(Object item, ViewGroup parent) {
        // Every item must be a RoomPhotoGroup; any other type fails with a ClassCastException.
        return createView((RoomPhotoGroup)item, parent);
    }

    @Override
    public void bindItem(int position, Object item, View view) {
        // Bridges the base adapter's untyped binding to bindView.
        bindView(position, (RoomPhotoGroup)item, view);
    }

    /**
     * Builds a fresh view for one row type and stores a holder in its tag; bindView relies on the
     * tag being the matching holder class for that type.
     */
    protected View createView(RoomPhotoGroup clientData, ViewGroup parent) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (clientData.getType()) {
            case DATE: {
                view = inflater.inflate(R.layout.room_post_date, parent, false);
                TextView textView = (TextView) view.findViewById(R.id.date);
                // The holder avoids repeated findViewById calls when the view is recycled and
                // rebound.
                view.setTag(new LabelHolder(textView));
                break;
            }

            case METADATA: {
                RecyclableLinearLayout outer = (RecyclableLinearLayout)inflater.inflate(R.layout.room_post_metadata, parent, false);
                view = outer;
                TextView textView = (TextView) outer.findViewById(R.id.post_metadata_message);
                ContactPhotoView avatarView = (ContactPhotoView) outer.findViewById(R.id.post_author_photo);
                // Avatars share the light border drawer and the shared thumbnail bitmap options.
                avatarView.setup(contactManager, AvatarBorderDrawer.getLightInstance(context),
                        ThumbnailBitmaps.sharedOptions());
                // Registering the avatar lets the recyclable layout reach it when the row is
                // recycled, the same way photo cells are registered below.
                outer.addRecyclable(avatarView);
                outer.setTag(new ContactRowHolder(avatarView, textView));
                break;
            }

            case AUTHOR: {
                view = inflater.inflate(R.layout.room_post_author, parent, false);
                TextView textView = (TextView) view.findViewById(R.id.author_name);
                view.setTag(new TextHolder(textView));
                break;
            }

            case MESSAGE: {
                RecyclableFrameLayout layout = (RecyclableFrameLayout)inflater.inflate(R.layout.room_post_message, parent, false);
                view = layout;
                View container = layout.findViewById(R.id.post_content_container);
                ContactPhotoView avatarView = (ContactPhotoView) layout.findViewById(R.id.post_author_photo);
                avatarView.setup(contactManager, AvatarBorderDrawer.getLightInstance(context),
                        ThumbnailBitmaps.sharedOptions());
                layout.addRecyclable(avatarView);
                TextView textView = (TextView) layout.findViewById(R.id.post_message);
                View myTailView = layout.findViewById(R.id.own_post_bubble_tip);
                View othersTailView = layout.findViewById(R.id.others_post_bubble_tip);
                layout.setTag(new MessageViewHolder(container, avatarView, textView, myTailView, othersTailView));
                break;
            }

            case PHOTO_ROW_HALVES:
            case PHOTO_ROW_THIRDS:
            case PHOTO_ROW_SINGLE: {
                RecyclableFrameLayout root = (RecyclableFrameLayout)inflater.inflate(R.layout.room_post_photo_row, parent, false);
                view = root;
                View container = root.findViewById(R.id.post_content_container);
                ContactPhotoView avatarView = (ContactPhotoView) root.findViewById(R.id.post_author_photo);
                avatarView.setup(contactManager, AvatarBorderDrawer.getLightInstance(context),
                        ThumbnailBitmaps.sharedOptions());
                root.addRecyclable(avatarView);
                FrameLayout photoContainer = (FrameLayout) root.findViewById(R.id.post_photo_container);
                View myTailView = root.findViewById(R.id.own_post_bubble_tip);
                View othersTailView = root.findViewById(R.id.others_post_bubble_tip);

                // Masks over the top and bottom of the photo row.
                View topMaskView = root.findViewById(R.id.post_photo_mask_top);
                View bottomMaskView = root.findViewById(R.id.post_photo_mask_bottom);

                root.setTag(new PhotoRowViewHolder(container, avatarView, photoContainer,
                        myTailView, othersTailView, topMaskView, bottomMaskView));

                // Insert the right number of photo placeholders
                final ThumbSize size;
                // Cell size follows the row type: one full-width cell, two half-width cells, or
                // small cells for the remaining photo type.
                if (clientData.getType() == RoomRowType.PHOTO_ROW_SINGLE) {
                    size = ThumbSize.FULL_WIDTH;
                } else if (clientData.getType() == RoomRowType.PHOTO_ROW_HALVES) {
                    size = ThumbSize.HALF_WIDTH;
                } else {
                    size = ThumbSize.SMALL;
                }

                // Creates exactly span PhotoViews once per view. Reuse is limited to the same view
                // type, so bindView can address cells by child index and find the same count.
                for (int i = 0; i < clientData.getType().getSpan(); ++i) {
                    PhotoView photo = new PhotoView(context, size, null, photoMediaSource);
                    photo.setDelegate(photoDelegate);
                    // Cells react visually to presses and report through the shared photo
                    // delegate.
                    photo.setDepressable(true);
                    photoContainer.addView(photo);
                    root.addRecyclable(photo);
                }
                break;
            }

            case FOOTER: {
                view = inflater.inflate(R.layout.room_post_footer, parent, false);
                View container = view.findViewById(R.id.post_footer_content_container);
                ImageView likeView = (ImageView) view.findViewById(R.id.post_like_button);
                RoomPostKeepButton keepButton = (RoomPostKeepButton) view.findViewById(R.id.post_keep_button);
                // Every footer's keep button reports to the same forwarder.
                keepButton.setListener(keepListener);
                view.setTag(new PostViewHolder(container, likeView, keepButton));
                break;
            }

            case LIKES_ROW: {
                view = inflater.inflate(R.layout.room_post_likes_row, parent, false);
                TextView textView = (TextView) view.findViewById(R.id.post_likes_row_text);
                view.setTag(new CountHolder(textView));
                break;
            }

            default:
                // Reached only by a row type with no layout here; this fails fast instead of
                // returning a null view.
                throw new RuntimeException("Unexpected item type: " + clientData.getType().name());
        }
        return view;
    }

    /**
     * Requires setRoomData to have run first, since the footer and likes rows read
     * roomData.snapshot.
     */
    public void bindView(int position, RoomPhotoGroup clientData, View view) {
        Preconditions.checkNotNull(roomData);
        // Posts that are not synced yet are drawn half transparent
        boolean isSending = clientData.getPost().state != DbxPostState.SYNCED;
        // Alpha is set on every bind so a recycled view that showed a sending post returns to full
        // opacity for a synced one.
        view.setAlpha(isSending ? 0.5f : 1.0f);

        DbxPostInfo postInfo = clientData.getPost().postInfo;
        switch (clientData.getType()) {
            case DATE: {
                LabelHolder holder = (LabelHolder)view.getTag();
                // Date rows get sectionPadding above when they are the very first row, otherwise
                // sectionVerticalPadding, and sectionVerticalPadding below.
                applyRowPadding(view, true, false, false, isFirstPosition(position), false);
                try {
                    // The creation time is turned into a label by the collections manager's
                    // room-post formatter.
                    holder.text.setText(collectionsManager.getTimestampFormatter().getRoomPostTimestampStr(postInfo.getCreationTimeMs()));
                } catch (AuthException e) {
                } catch (DbxException e) {
                    // Any DbxException other than AuthException is rethrown unchecked and stops
                    // binding.
                    throw new RuntimeException(e);
                }
                break;
            }

            case METADATA: {
                ContactRowHolder holder = (ContactRowHolder)view.getTag();
                // Metadata rows count as both first and last in their group, so they get
                // postVerticalPadding above and either postVerticalPadding or, on the final row,
                // sectionPadding below.
                applyRowPadding(view, false, true, true, false, isLastPosition(position));
                // Like and remove-items notices show the creator's avatar beside left-aligned
                // text; the other notice types hide the avatar and centre the text.
                if (postInfo.getMetadataType() == DbxMetadataType.LIKE ||
                        postInfo.getMetadataType() == DbxMetadataType.REMOVE_ITEMS) {
                    holder.photo.setVisibility(View.VISIBLE);
                    holder.name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    holder.photo.bindAccount(postInfo.getCreatorAccountId(), R.drawable.avatar_placeholder);
                } else {
                    holder.photo.setVisibility(View.GONE);
                    holder.name.setGravity(Gravity.CENTER);
                }
                // Only like posts react to clicks on the row.
                if (postInfo.getMetadataType() == DbxMetadataType.LIKE) {
                    // A fresh listener is bound per row; the else branch clears the listener a
                    // recycled like row may still hold.
                    view.setOnClickListener(new RoomPostClickListener(this, postInfo));
                } else {
                    view.setOnClickListener(null);
                }
                holder.name.setText(getMetadataText(postInfo, isSending));
                break;
            }

            case AUTHOR: {
                TextHolder holder = (TextHolder)view.getTag();
                // Author rows get no row padding here; only the alignment and gravity of their
                // text change.
                boolean isOwnPost = postInfo.getIsOwnPost();
                setBubbleAlignment(holder.text, isOwnPost);
                setTextGravity(holder.text, isOwnPost);
                // The sending state is checked first, so an own post that is still sending shows
                // sendingText rather than youText.
                if (isSending) {
                    holder.text.setText(sendingText);
                } else if (isOwnPost) {
                    holder.text.setText(youText);
                } else {
                    String creatorName = getCreatorDisplayName(postInfo);
                    holder.text.setText(creatorName);
                }
                break;
            }

            case MESSAGE: {
                MessageViewHolder messageHolder = (MessageViewHolder)view.getTag();
                // True when the previous row belongs to a different post; unlike firstInGroup it
                // ignores date and author rows of the same post.
                boolean inAuthorRun = isFirstInAuthorRun(position, clientData);
                boolean firstInGroup = isFirstInGroup(position, clientData);
                boolean lastInGroup = isLastInGroup(position, clientData);
                boolean firstPosition = isFirstPosition(position);
                boolean isLastPosition = isLastPosition(position);
                boolean isOwnPost = postInfo.getIsOwnPost();
                // True only for a post's first row when the row above belongs to another post by
                // the same creator. Example: text post A1 directly followed by photo post A2 with
                // no date or author row between them; A2's first row gets isSameCreator true, so
                // it shows no avatar and no tip.
                boolean isSameCreator = isSameCreator(
                        inAuthorRun,
                        postInfo,
                        getPrecedingPostInfo(position));

                // Padding depends on the row's place in its post: postVerticalPadding at group
                // edges, zero in the middle, sectionPadding at the list ends.
                applyRowPadding(view, false, firstInGroup, lastInGroup,
                        firstPosition, isLastPosition);

                bindAvatar(messageHolder.avatar, firstInGroup, isOwnPost, isSameCreator, postInfo);
                applyBodyBackground(messageHolder.container, firstInGroup, lastInGroup, isOwnPost);
                // setBubbleAlignment sets the container to the maximum width before
                // setMessageWidth runs; for text-only posts the later call overrides that width
                // with WRAP_CONTENT.
                setBubbleAlignment(messageHolder.container, isOwnPost);
                setTipVisibility(messageHolder.ownTip, messageHolder.othersTip,
                        firstInGroup, isOwnPost, isSameCreator);
                // The message-only layout applies only when the post has no items; otherwise the
                // container keeps the full bubble width so it lines up with the photo rows.
                setMessageWidth(messageHolder.container, messageHolder.message, isOwnPost,
                        clientData.getPost().getItemCount() > 0);
                messageHolder.message.setText(postInfo.getMessage());
                break;
            }

            case PHOTO_ROW_HALVES:
            case PHOTO_ROW_THIRDS:
            case PHOTO_ROW_SINGLE: {
                PhotoRowViewHolder photoRowHolder = (PhotoRowViewHolder)view.getTag();
                boolean inAuthorRun = isFirstInAuthorRun(position, clientData);
                boolean firstInGroup = isFirstInGroup(position, clientData);
                boolean lastInGroup = isLastInGroup(position, clientData);
                // Differs from lastInGroup in that a following FOOTER row of the same post also
                // ends the run, so the last photo row gets no bottom photoPadding.
                boolean lastInRun = isLastInRun(position, clientData);
                boolean firstPosition = isFirstPosition(position);
                boolean isLastPosition = isLastPosition(position);
                boolean isOwnPost = postInfo.getIsOwnPost();
                boolean isSameCreator = isSameCreator(
                        inAuthorRun,
                        postInfo,
                        getPrecedingPostInfo(position));

                applyRowPadding(view, false, firstInGroup, lastInGroup,
                        firstPosition, isLastPosition);

                bindAvatar(photoRowHolder.avatar, firstInGroup, isOwnPost, isSameCreator, postInfo);
                applyBodyBackground(photoRowHolder.container, firstInGroup, lastInGroup, isOwnPost);
                setBubbleAlignment(photoRowHolder.container, isOwnPost);
                setTipVisibility(photoRowHolder.ownTip, photoRowHolder.othersTip,
                        firstInGroup, isOwnPost, isSameCreator);
                // Lays out the grid cells within the bubble's maximum width and sets the bottom
                // gap that separates this row from the next photo row.
                applyPhotoRowWidth(photoRowHolder.photoContainer, lastInRun, isOwnPost);
                // The top mask is shown only on a post's first row and the bottom mask only on its
                // last, matching the rounded background chosen above.
                setTopTipLayout(photoRowHolder.topMask, isOwnPost, firstInGroup);
                setBottomTipLayout(photoRowHolder.bottomMask, isOwnPost, lastInGroup);

                // The list may hold fewer photos than the span on a post's final row. Example:
                // five items give THIRDS rows of 3 and 2, so the third cell of the second row is
                // emptied.
                List<DbxPhotoItem> photos = clientData.getPhotos();
                for (int i = 0; i < clientData.getType().getSpan(); ++i) {
                    PhotoView photo = (PhotoView)photoRowHolder.photoContainer.getChildAt(i);
                    if (i < photos.size()) {
                        photo.bind(roomModel, photos.get(i),
                                BitmapCanvasPool.getInstance(),
                                ThumbnailBitmapPool.getSmallPool(),
                                ThumbnailBitmapPool.getLargePool(),
                                ThumbnailBitmaps.sharedOptions(),
                                0, paused);
                    } else {
                        // Clearing the unused cell stops a recycled view from showing a photo from
                        // an earlier row.
                        photo.setEmpty();
                    }
                }
                break;
            }

            case FOOTER: {
                PostViewHolder postHolder = (PostViewHolder)view.getTag();
                boolean isOwnPost = postInfo.getIsOwnPost();

                setBubbleAlignment(postHolder.container, isOwnPost);

                // The keep button is rebound on every bind with the post, the current snapshot and
                // the click handler.
                postHolder.keepButton.bind(clientData.getPost(), roomData.snapshot, photoClickHandler);

                // Bind a clickListener to the like button in case of single item posts.
                if (clientData.getPost().getItemCount() == 1) {
                    postHolder.likeButton.setVisibility(View.VISIBLE);
                    long photoId = ((DbxPhotoItem) clientData.getPost().items.first()).getId();
                    DbxLikeInfo likeInfo = (DbxLikeInfo) roomData.snapshot.likeInfos.get(photoId);
                    String meAccountId = getMeAccountId();
                    // Liked means a like record exists for the photo and contains the viewer's
                    // account id.
                    boolean isLiked = (likeInfo != null) &&
                            likeInfo.getLikeAccountIds().contains(meAccountId);
                    // The listener captures the liked state at bind time; a changed snapshot is
                    // reflected only after the row is rebound.
                    postHolder.likeButton.setOnClickListener(new RoomLikeClickListener(this,
                            photoId, isLiked));
                    if (isLiked) {
                        postHolder.likeButton.setImageResource(R.drawable.heart_outline_red);
                        postHolder.likeButton.setContentDescription(postHolder.likeButton.getContext()
                                .getResources()
                                .getString(R.string.like_button_liked_content_description));
                    } else {
                        postHolder.likeButton.setImageResource(R.drawable.heart_outline_blue);
                        postHolder.likeButton.setContentDescription(postHolder.likeButton.getContext()
                                .getResources()
                                .getString(R.string.like_button_unliked_content_description));
                    }
                } else {
                    // Multi-item posts hide the button; the view's old click listener stays but
                    // cannot be tapped while gone.
                    postHolder.likeButton.setVisibility(View.GONE);
                }
                break;
            }

            case LIKES_ROW: {
                CountHolder countHolder = (CountHolder)view.getTag();
                boolean isOwnPost = postInfo.getIsOwnPost();
                // buildPostRows adds this row only for single-item posts with a like record, so
                // the first item and likeInfo are present here.
                long photoId = ((DbxPhotoItem) clientData.getPost().items.first()).getId();
                DbxLikeInfo likeInfo = (DbxLikeInfo) roomData.snapshot.likeInfos.get(photoId);

                setBubbleAlignment(countHolder.text, isOwnPost);
                // Description of who liked this post:
                countHolder.text.setText(LikeTextFormatter.describeLikes(context, likeInfo,
                        getMeAccountId()));
                break;
            }

            default:
                throw new RuntimeException("Unexpected item type: " + clientData.getType().name());
        }
    }

    /**
     * Prefers the first name and falls back to the full creator name when it is null.
     */
    private String getCreatorDisplayName(DbxPostInfo postInfo) {
        return postInfo.getCreatorFirstName() != null ? postInfo.getCreatorFirstName() :
        postInfo.getCreatorName();
    }

    /**
     * Looks up the viewer's own Dropbox account id; any DbxException other than AuthException is
     * rethrown unchecked.
     */
    private String getMeAccountId() {
        String accountId = "";
        try {
            accountId = contactManager.getMeContact().getDbxAccountId();
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return accountId;
    }

    /**
     * Dispatches on the metadata type. isVisibleMetadata admits only these five types, so a
     * METADATA row never reaches the throwing default.
     */
    private CharSequence getMetadataText(DbxPostInfo postInfo, boolean isSending) {
        CharSequence text = "";
        switch (postInfo.getMetadataType()) {
            case RENAME:
                text = getRenameText(postInfo, isSending);
                break;
            case ADD_MEMBERS:
                text = getAddMembersText(postInfo, isSending);
                break;
            case REMOVE_MEMBERS:
                text = getRemoveMembersText(postInfo, isSending);
                break;
            case REMOVE_ITEMS:
                text = getRemoveItemsText(postInfo);
                break;
            case LIKE:
                text = getLikeText(postInfo);
                break;
            default:
                throw new RuntimeException("Unexpected item type: " +
                        postInfo.getMetadataType().name());
        }
        return text;
    }

    /**
     * Each member is described by parallel lists of names, contact vectors and vector types, whose
     * sizes are checked to be equal. The creator counts as the first member only when that vector
     * is an account id equal to the creator's account id. The lists must be non-empty; the callers
     * reach this only when exactly one name is present.
     */
    private boolean isFirstMemberCreator(DbxPostInfo postInfo) {
        // Check if the first member is the creator
        ArrayList<String> memberNames = postInfo.getMetadataArgs().getMemberNames();
        ArrayList<String> memberContactVectors =
                postInfo.getMetadataArgs().getMemberContactVectors();
        ArrayList<DbxContactVectorType> memberContactVectorTypes =
                postInfo.getMetadataArgs().getMemberContactVectorTypes();
        Preconditions.checkTrue(memberNames.size() == memberContactVectors.size());
        Preconditions.checkTrue(memberNames.size() == memberContactVectorTypes.size());

        return memberContactVectorTypes.get(0) == DbxContactVectorType.ACCOUNT_ID &&
                memberContactVectors.get(0).equals(postInfo.getCreatorAccountId());
    }

    /**
     * A sending rename always uses the viewer's own wording, since only the viewer's posts are
     * still being sent; completed renames pick own or others' wording.
     */
    private CharSequence getRenameText(DbxPostInfo postInfo, boolean isSending) {
        String roomName = postInfo.getMetadataArgs().getRoomName();
        Resources res = context.getResources();

        String text;
        if (isSending) {
            text = res.getString(R.string.own_rename_metadata_message_sending,
                    roomName);
        } else {
            if (postInfo.getIsOwnPost()) {
                text = res.getString(R.string.own_rename_metadata_message_complete,
                        roomName);
            } else {
                String creatorName = postInfo.getCreatorFirstName() != null ?
                        postInfo.getCreatorFirstName() : postInfo.getCreatorName();
                text = res.getString(R.string.others_rename_metadata_message_complete,
                        creatorName,
                        roomName);
            }
        }
        // Html.fromHtml lets the string resources carry markup around the inserted names.
        return Html.fromHtml(text);
    }

    /**
     * Picks a wording by count. Empty names means the actor added themselves; one name, one
     * member; two names with numOthers 0, two members. Otherwise the two names plus a plural
     * count. Example: names [A, B] and numOthers 3 give the plural form for quantity 3 with
     * arguments A, B, 3.
     */
    private CharSequence getAddMembersText(DbxPostInfo postInfo, boolean isSending) {
        ArrayList<String> memberNames = postInfo.getMetadataArgs().getMemberNames();
        int numOthers = postInfo.getMetadataArgs().getNumOthers();
        Resources res = context.getResources();

        String text;
        // A sending post is treated as the viewer's own, so only own wordings appear in this
        // branch.
        if (isSending) {
            if (memberNames.size() == 0) {
                // Add self
                text = res.getString(R.string.own_add_self_metadata_message_sending);
            } else if (memberNames.size() == 1) {
                // Add one member
                text = res.getString(R.string.own_add_one_member_metadata_message_sending,
                        memberNames.get(0));
            } else if (numOthers == 0) {
                // Add two members
                text = res.getString(R.string.own_add_two_members_metadata_message_sending,
                        memberNames.get(0), memberNames.get(1));
            } else {
                // Add multiple members
                text = res.getQuantityString(
                        R.plurals.own_add_several_members_metadata_message_sending, numOthers,
                        memberNames.get(0), memberNames.get(1), numOthers);
            }
        } else {
            if (postInfo.getIsOwnPost()) {
                if (memberNames.size() == 0) {
                    // Add self
                    text = res.getString(R.string.own_add_self_metadata_message_complete);
                } else if (memberNames.size() == 1) {
                    // Add one member
                    text = res.getString(R.string.own_add_one_member_metadata_message_complete,
                            memberNames.get(0));
                } else if (numOthers == 0) {
                    // Add two members
                    text = res.getString(R.string.own_add_two_members_metadata_message_complete,
                            memberNames.get(0), memberNames.get(1));
                } else {
                    // Add multiple members
                    text = res.getQuantityString(
                            R.plurals.own_add_several_members_metadata_message_complete,
                            numOthers, memberNames.get(0), memberNames.get(1), numOthers);
                }
            } else { // Someone else
                // In this branch the viewer is among those added. With no other names the text
                // says only "you"; otherwise it names the first member, with a plural count when
                // numOthers is not zero.
                if (postInfo.getMetadataArgs().getIsSelfAdded()) {
                    String creatorName = getCreatorDisplayName(postInfo);
                    if (memberNames.size() == 0) {
                        // You added
                        text = res.getString(
                                R.string.other_add_you_metadata_message_complete, creatorName);
                    } else if (numOthers == 0) {
                        // You + one member added
                        text = res.getString(
                                R.string.other_add_you_and_one_member_metadata_message_complete,
                                creatorName, memberNames.get(0));
                    } else {
                        // You + multiple members added
                        text = res.getQuantityString(
                                R.plurals.other_add_you_and_several_members_metadata_message_complete,
                                numOthers, creatorName, memberNames.get(0), numOthers);
                    }
                } else {
                    String creatorName = getCreatorDisplayName(postInfo);
                    // A single listed name can be the creator joining alone, which
                    // isFirstMemberCreator tells apart from adding one other member.
                    if (memberNames.size() == 1) {
                        // The creator added themselves, or one member was added.
                        if (isFirstMemberCreator(postInfo)) {
                            text = res.getString(R.string.other_add_self_metadata_message_complete,
                                    memberNames.get(0));
                        } else {
                            text = res.getString(
                                R.string.other_add_one_member_metadata_message_complete,
                                creatorName, memberNames.get(0));
                        }
                    } else if (numOthers == 0) {
                        // Two members added
                        text = res.getString(
                                R.string.other_add_two_members_metadata_message_complete,
                                creatorName, memberNames.get(0), memberNames.get(1));
                    } else {
                        // Several members added
                        text = res.getQuantityString(
                            R.plurals.other_add_several_members_metadata_message_complete,
                            numOthers, creatorName, memberNames.get(0), memberNames.get(1),
                            numOthers);
                    }
                }
            }
        }
        return Html.fromHtml(text);
    }

    /**
     * Mirrors getAddMembersText for removals. An own completed post with no names reads as leaving
     * the room, and a single name equal to the creator reads as that person leaving.
     */
    private CharSequence getRemoveMembersText(DbxPostInfo postInfo, boolean isSending) {
        ArrayList<String> memberNames = postInfo.getMetadataArgs().getMemberNames();
        int numOthers = postInfo.getMetadataArgs().getNumOthers();
        Resources res = context.getResources();

        String text;
        if (isSending) {
            if (memberNames.size() == 1) {
                // Remove one member
                text = res.getString(R.string.own_remove_one_member_metadata_message_sending,
                        memberNames.get(0));
            } else if (numOthers == 0) {
                // Remove two members
                text = res.getString(R.string.own_remove_two_members_metadata_message_sending,
                        memberNames.get(0), memberNames.get(1));
            } else {
                // Remove multiple members
                text = res.getQuantityString(
                        R.plurals.own_remove_several_members_metadata_message_sending, numOthers,
                        memberNames.get(0), memberNames.get(1), numOthers);
            }
        } else {
            if (postInfo.getIsOwnPost()) {
                if (memberNames.size() == 0) {
                    // Remove self
                    text = res.getString(R.string.own_leave_message);
                } else if (memberNames.size() == 1) {
                    // Remove one member
                    text = res.getString(R.string.own_remove_one_member_metadata_message_complete,
                            memberNames.get(0));
                } else if (numOthers == 0) {
                    // Remove two members
                    text = res.getString(R.string.own_remove_two_members_metadata_message_complete,
                            memberNames.get(0), memberNames.get(1));
                } else {
                    // Remove multiple members
                    text = res.getQuantityString(
                            R.plurals.own_remove_several_members_metadata_message_complete,
                            numOthers, memberNames.get(0), memberNames.get(1), numOthers);
                }
            } else { // Someone else
                // Despite its name, this flag marks the branch where the viewer is among those
                // removed. The wording is chosen by how many other names come with it.
                if (postInfo.getMetadataArgs().getIsSelfAdded()) {
                    String creatorName = getCreatorDisplayName(postInfo);
                    // You have been removed
                    if (memberNames.size() == 0) {
                        text = res.getString(R.string.other_remove_you_metadata_message_complete,
                                creatorName);
                    } else if (numOthers == 0) {
                        // You + one member
                        text = res.getString(
                                R.string.other_remove_you_and_one_member_metadata_message_complete,
                                creatorName, memberNames.get(0));
                    } else {
                        // You + multiple members
                        text = res.getQuantityString(
                                R.plurals.other_remove_you_and_several_members_metadata_message_complete,
                                numOthers, creatorName, memberNames.get(0), numOthers);
                    }
                } else {
                    String creatorName = getCreatorDisplayName(postInfo);
                    if (memberNames.size() == 1) {
                        // The creator left, or one member was removed.
                        if (isFirstMemberCreator(postInfo)) {
                            text = res.getString(R.string.other_leave_message,
                                    memberNames.get(0));
                        } else {
                            // Member has been removed
                            text = res.getString(
                                R.string.other_remove_one_member_metadata_message_complete,
                                creatorName, memberNames.get(0));
                        }
                    } else if (numOthers == 0) {
                        // Two members have been removed
                        text = res.getString(
                                R.string.other_remove_two_members_metadata_message_complete,
                                creatorName, memberNames.get(0), memberNames.get(1));
                    } else {
                        // Multiple members removed
                        text = res.getQuantityString(
                                R.plurals.other_remove_several_members_metadata_message_complete,
                                numOthers, creatorName, memberNames.get(0), memberNames.get(1),
                                numOthers);
                    }
                }
            }
        }
        return Html.fromHtml(text);
    }

    /**
     * The count of removed item ids selects the plural form and is also inserted as a number.
     * Others' notices use the full creator name, and the result is returned as plain text without
     * HTML parsing.
     */
    private CharSequence getRemoveItemsText(DbxPostInfo postInfo) {
        Resources res = context.getResources();

        int numItems = postInfo.getMetadataArgs().getRemovedItemIds().size();
        String text;
        if (postInfo.getIsOwnPost()) {
            text = res.getQuantityString(R.plurals.own_remove_items_metadata_message, numItems,
                    numItems);
        } else {
            text = res.getQuantityString(R.plurals.other_remove_items_metadata_message, numItems,
                    postInfo.getCreatorName(), numItems);
        }
        return text;
    }

    /**
     * Chooses among eight strings: the liker (the post's creator) is either the viewer or someone
     * else, the liked photo was posted by the viewer or not, and it is either a video or an image.
     * An AuthException while reading the viewer's contact yields the empty text.
     */
    private CharSequence getLikeText(DbxPostInfo postInfo) {
        CharSequence text = "";
        DbxContactV2 meContact;
        try {
            meContact = contactManager.getMeContact();
        } catch (AuthException authException) {
            return text;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        Resources res = context.getResources();

        // Safety check
        DbxMetadataArgs args = Preconditions.checkNotNull(postInfo.getMetadataArgs());
        // The like post's creator is the person who liked, so matching the viewer's account id
        // selects the "you like" wordings.
        if (postInfo.getCreatorAccountId().equals(meContact.getDbxAccountId())) {
            // Here the viewer liked their own photo, so no names are inserted.
            if (args.getSelfPostedPhoto()) {
                String selfText = args.getIsVideo() ?
                        res.getString(R.string.room_like_post_you_like_own_video) :
                        res.getString(R.string.room_like_post_you_like_own_image);
                text = Html.fromHtml(selfText);
            } else {
                String poster = args.getPosterName();
                String strFormat = args.getIsVideo() ?
                        res.getString(R.string.room_like_post_you_like_other_video, poster) :
                        res.getString(R.string.room_like_post_you_like_other_image, poster);
                text = Html.fromHtml(strFormat);
            }
        } else {
            // Someone else liked; the liker's first name is used, and the poster's name only when
            // the viewer did not post the photo.
            if (args.getSelfPostedPhoto()) {
                String liker = postInfo.getCreatorFirstName();
                String strFormat = args.getIsVideo() ?
                        res.getString(R.string.room_like_post_other_like_your_video, liker) :
                        res.getString(R.string.room_like_post_other_like_your_image, liker);
                text = Html.fromHtml(strFormat);
            } else {
                String liker = postInfo.getCreatorFirstName();
                String poster = args.getPosterName();
                String strFormat = args.getIsVideo() ?
                        res.getString(R.string.room_like_post_other_like_other_video, liker, poster) :
                        res.getString(R.string.room_like_post_other_like_other_image, liker, poster);
                text = Html.fromHtml(strFormat);
            }
        }
        return text;
    }

    /**
     * Returns the post info of the row directly above, or null for the first row; bindView passes
     * it to isSameCreator.
     */
    private DbxPostInfo getPrecedingPostInfo(int position) {
        // If this is the first item then null is OK.
        RoomPhotoGroup preceding = isFirstPosition(position) ? null : (RoomPhotoGroup)getItem(position -1 );

        return (preceding == null) ? null : preceding.getPost().postInfo;
    }

    // Layout helpers

    private boolean isFirstPosition(int position) {
        return position == 0;
    }

    // True if there is no previous row or it belongs to a different post.
    private boolean isFirstInAuthorRun(int position, RoomPhotoGroup clientData) {
        // Rows of one post share its postInfo, so equals separates posts. Date and author rows of
        // the same post do not break the run.
        DbxPostInfo previousPostInfo = position - 1 >= 0 ?
                ((RoomPhotoGroup) getItem(position - 1)).getPost().postInfo : null;
        return previousPostInfo == null ||
                !previousPostInfo.equals(clientData.getPost().postInfo);
    }

    // True if the previous row is missing, a date or author row, or belongs to a different post.
    private boolean isFirstInGroup(int position, RoomPhotoGroup clientData) {
        // Starts a visual group: after a date or author row, or on a new post.
        RoomPhotoGroup previous = position - 1 >= 0 ?
                (RoomPhotoGroup) getItem(position - 1) : null;
        return previous == null ||
                previous.getType() == RoomRowType.DATE ||
                previous.getType() == RoomRowType.AUTHOR ||
                !previous.getPost().postInfo.equals(clientData.getPost().postInfo);
    }

    private boolean isLastPosition(int position) {
        // getCount comes from the base adapter and reflects the current rows.
        return position + 1 == getCount();
    }

    // True if there is no next row or it belongs to a different post.
    private boolean isLastInGroup(int position, RoomPhotoGroup clientData) {
        // Unlike isLastInRun, a following footer of the same post does not end the group, so the
        // bubble's bottom shape is on the footer-adjacent photo row only if no footer follows.
        DbxPostInfo nextPostInfo = isLastPosition(position) ? null :
                ((RoomPhotoGroup) getItem(position + 1)).getPost().postInfo;
        return nextPostInfo == null ||
                !nextPostInfo.equals(clientData.getPost().postInfo);
    }

    // True if the next row is missing, a footer, or belongs to a different post.
    private boolean isLastInRun(int position, RoomPhotoGroup clientData) {
        // Example for another person's four-item post: rows PHOTO_THIRDS(3), PHOTO_THIRDS(1),
        // FOOTER. The second photo row is last in its run but not last in its group, so it loses
        // photoPadding but keeps the middle background.
        RoomPhotoGroup next = position + 1 < getCount() ?
                (RoomPhotoGroup) getItem(position + 1) : null;
        return next == null ||
                next.getType() == RoomRowType.FOOTER ||
                !next.getPost().postInfo.equals(clientData.getPost().postInfo);
    }

    // True if this row starts a post and the preceding post has the same creator.
    private boolean isSameCreator(boolean isFirstInAuthorRun, DbxPostInfo postInfo,
            DbxPostInfo nextPostInfo) {
        // The nextPostInfo argument receives the preceding row's post info from bindView; the
        // creators are compared by account id.
        boolean isSameCreator = isFirstInAuthorRun &&
                (nextPostInfo != null &&
                        nextPostInfo.getCreatorAccountId().equals(postInfo.getCreatorAccountId()));
        return isSameCreator;
    }

    /**
     * Example with sectionVerticalPadding 8 and postVerticalPadding 12, so sectionPadding 20. The
     * list's first row gets 20 on top, any other date row 8, the first row of a group 12, and
     * middle rows 0. The bottom edge follows the same rule with last instead of first.
     */
    private void applyRowPadding(View container, boolean isDateOrAuthorRow,
            boolean isFirstInGroup, boolean isLastInGroup,
            boolean isFirstItem, boolean isLastItem) {
        // Leave some padding for the separators
        int topPadding = isFirstItem ? sectionPadding :
            (isDateOrAuthorRow ? sectionVerticalPadding : (isFirstInGroup ? postVerticalPadding : 0));
        int bottomPadding = isLastItem ? sectionPadding :
                (isDateOrAuthorRow ? sectionVerticalPadding : (isLastInGroup ? postVerticalPadding : 0));
        // Left and right padding are forced to zero, replacing any horizontal padding from the
        // layout.
        container.setPadding(/*left=*/0, topPadding, /*right=*/0, bottomPadding);
    }

    /**
     * An avatar appears only on the first row of another person's group, and not when the post
     * directly continues that creator's previous post.
     */
    private void bindAvatar(ContactPhotoView avatarView, boolean isFirstInGroup,
            boolean isOwnPost, boolean isSameCreator, DbxPostInfo postInfo) {
        // Only the first row of others' posts shows an avatar, unless the preceding post has the same creator.
        if (!isSameCreator && isFirstInGroup && !isOwnPost) {
            avatarView.bindAccount(postInfo.getCreatorAccountId(), R.drawable.avatar_placeholder);
            avatarView.setVisibility(View.VISIBLE);
        } else {
            // Showing the placeholder before hiding clears a contact image left by the view's
            // previous row.
            avatarView.showPlaceholder(R.drawable.avatar_placeholder);
            avatarView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of eight backgrounds from the row's position in its group (single, top, bottom,
     * middle) and the owner. Example: a middle photo row of someone else's three-row post gets
     * stream_body_middle_them.
     */
    private void applyBodyBackground(View body, boolean isFirstInGroup, boolean isLastInGroup,
            boolean isOwnPost) {
        final Drawable bg;
        if (isFirstInGroup && isLastInGroup) {
            if (isOwnPost) {
                bg = context.getResources().getDrawable(R.drawable.stream_body_single_me);
            } else {
                bg = context.getResources().getDrawable(R.drawable.stream_body_single_them);
            }
        } else if (isFirstInGroup) {
            if (isOwnPost) {
                bg = context.getResources().getDrawable(R.drawable.stream_body_top_me);
            } else {
                bg = context.getResources().getDrawable(R.drawable.stream_body_top_them);
            }
        } else if (isLastInGroup) {
            if (isOwnPost) {
                bg = context.getResources().getDrawable(R.drawable.stream_body_bottom_me);
            } else {
                bg = context.getResources().getDrawable(R.drawable.stream_body_bottom_them);
            }
        } else {
            if (isOwnPost) {
                bg = context.getResources().getDrawable(R.drawable.stream_body_middle_me);
            } else {
                bg = context.getResources().getDrawable(R.drawable.stream_body_middle_them);
            }
        }
        Preconditions.checkNotNull(bg);
        // A new background drawable can replace a view's padding, so the helper keeps the padding
        // applied by applyRowPadding.
        ViewUtils.setBackgroundKeepPadding(body, bg);
    }

    /**
     * Requires a FrameLayout parent, since the layout params are cast to FrameLayout.LayoutParams.
     * It is also used for the author text, footer container and likes text, so those rows line up
     * with the bubbles.
     */
    private void setBubbleAlignment(View body, boolean isOwnPost) {
        ViewGroup.LayoutParams params = body.getLayoutParams();
        FrameLayout.LayoutParams splitParams = (FrameLayout.LayoutParams)params;
        if (isOwnPost) {
            splitParams.width = ownPostMaxWidth;
            splitParams.gravity = Gravity.TOP | Gravity.RIGHT;
            splitParams.leftMargin = 0;
            splitParams.rightMargin = ownPostRightPadding;
        } else {
            splitParams.width = othersPostMaxWidth;
            splitParams.gravity = Gravity.TOP | Gravity.LEFT;
            splitParams.leftMargin = othersPostLeftPadding;
            splitParams.rightMargin = 0;
        }
        // Reassigning the params triggers a relayout with the new width, gravity and margins.
        body.setLayoutParams(splitParams);
    }

    private void setTextGravity(TextView view, boolean isOwnPost) {
        if (isOwnPost) {
            view.setGravity(Gravity.RIGHT);
        } else {
            view.setGravity(Gravity.LEFT);
        }
    }

    private void setTipVisibility(View myTailView, View othersTailView,
            boolean isFirstInGroup, boolean isOwnPost, boolean isSameCreator) {
        // The caret tip is hidden on every row except a group's first, and on a post that
        // continues its creator's previous post.
        if (isSameCreator || !isFirstInGroup) {
            myTailView.setVisibility(View.GONE);
            othersTailView.setVisibility(View.GONE);
        } else {
            if (isOwnPost) {
                myTailView.setVisibility(View.VISIBLE);
                othersTailView.setVisibility(View.GONE);
            } else {
                myTailView.setVisibility(View.GONE);
                othersTailView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Photo posts keep the width set by setBubbleAlignment; only text-only posts shrink to fit,
     * with the text capped at the bubble's maximum width.
     */
    private void setMessageWidth(View body, TextView msgTextView, boolean isMyPost,
            boolean hasPhotos) {
        if (!hasPhotos) {
            // Text-only post: wrap the body and cap the text width.
            body.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            msgTextView.setMaxWidth(isMyPost ? ownPostMaxWidth : othersPostMaxWidth);
        }
    }

    /**
     * Hands the grid layout the bubble's maximum width and the gap between cells; the bottom
     * padding then separates consecutive photo rows of one run.
     */
    private void applyPhotoRowWidth(FrameLayout photoContainer, boolean isLastInASeries,
            boolean isOwnPost) {
        int maxWidth = isOwnPost ? ownPostMaxWidth : othersPostMaxWidth;
        GridLayoutHelper.layoutGrid(photoContainer, maxWidth, photoPadding);

        if (!isLastInASeries) {
            photoContainer.setPadding(0, 0, 0, photoPadding);
        } else {
            photoContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Gives the mask the same width, gravity and margins as the bubble so it covers the top edge
     * of the first row.
     */
    private void setTopTipLayout(View view, boolean isMyPost, boolean isFirstInGroup) {
        // Top mask is only visible in first rows
        if (isFirstInGroup) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            FrameLayout.LayoutParams splitParams = (FrameLayout.LayoutParams)params;

            if (isMyPost) {
                splitParams.width = ownPostMaxWidth;
                splitParams.gravity = Gravity.TOP | Gravity.RIGHT;
                splitParams.leftMargin = 0;
                splitParams.rightMargin = ownPostRightPadding;
            } else {
                splitParams.width = othersPostMaxWidth;
                splitParams.gravity = Gravity.TOP | Gravity.LEFT;
                splitParams.leftMargin = othersPostLeftPadding;
                splitParams.rightMargin = 0;
            }

            view.setLayoutParams(splitParams);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Same placement as the top mask but anchored to the bottom, shown only on a group's last row.
     */
    private void setBottomTipLayout(View view, boolean isMyPost, boolean isLastRow) {
        // Bottom mask is only visible in last rows.
        if (isLastRow) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            FrameLayout.LayoutParams splitParams = (FrameLayout.LayoutParams)params;

            if (isMyPost) {
                splitParams.width = ownPostMaxWidth;
                splitParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                splitParams.leftMargin = 0;
                splitParams.rightMargin = ownPostRightPadding;
            } else {
                splitParams.width = othersPostMaxWidth;
                splitParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                splitParams.leftMargin = othersPostLeftPadding;
                splitParams.rightMargin = 0;
            }

            view.setLayoutParams(splitParams);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    // Converts the posts of a room into display rows.
    public static List buildPostRows(DbxRoom room, ModelSnapshot modelSnapshot) {
        // Rows are appended in display order; bindView later reads neighbouring rows to choose
        // shapes, so this order defines the bubble grouping.
        List rows = new ArrayList();
        // More than one member makes a group room. A null room or member list counts as a
        // one-to-one room, where synced posts get no author rows.
        boolean isGroupRoom = room != null && room.getMembers() != null &&
                room.getMembers().size() > 1;

        // -1 means no date drawn yet, which forces a header before the first visible post.
        long latestDateTimestamp = -1l;
        PostEntry prevPost = null;

        // Posts are visited in the snapshot's set order, which is the top-to-bottom order of the
        // rows.
        for (PostEntry post : (NavigableSet<PostEntry>) modelSnapshot.posts) {
            DbxPostInfo postInfo = post.postInfo;
            boolean isSending = post.state != DbxPostState.SYNCED;

            // There is no date header for posts separated by less than 15 minutes
            boolean drawDate = latestDateTimestamp == -1l ||
                    postInfo.getCreationTimeMs() - latestDateTimestamp >= MILLI_SECONDS_IN_FIFTEEN_MINUTES;

            switch (postInfo.getPostType()) {
                case METADATA:
                    // Hidden metadata posts add no rows, yet they still become prevPost below and
                    // so can start a new author run.
                    if (isVisibleMetadata(modelSnapshot, postInfo)) {
                        if (drawDate) {
                            rows.add(new RoomPhotoGroup(RoomRowType.DATE, post));
                            latestDateTimestamp = postInfo.getCreationTimeMs();
                        }
                        rows.add(new RoomPhotoGroup(RoomRowType.METADATA, post));
                    }
                    break;

                case MESSAGE:
                case ITEMS:
                    // Skip posts with neither items nor a message
                    if (post.getItemCount() == 0 && postInfo.getMessage().isEmpty()) {
                        break;
                    }
                    if (drawDate) {
                        rows.add(new RoomPhotoGroup(RoomRowType.DATE, post));
                        latestDateTimestamp = postInfo.getCreationTimeMs();
                    }

                    // A run of author rows restarts after a date header, at the first post, or
                    // after a metadata post.
                    boolean startNewAuthorRun = drawDate || prevPost == null ||
                            prevPost.postInfo.getPostType() == DbxPostType.METADATA;
                    // Sending posts show one "sending" author row per batch: a row is added when a
                    // run starts or the previous post was synced, so consecutive sending posts
                    // share it.
                    boolean drawMeShortcut = isSending && (startNewAuthorRun || prevPost.state == DbxPostState.SYNCED);
                    // Synced posts get an author row only in group rooms, at the start of a run or
                    // when the creator changes from the previous post.
                    boolean drawAuthorRow = (!isSending && isGroupRoom &&
                            (startNewAuthorRun ||
                            !prevPost.postInfo.getCreatorAccountId().equals(postInfo.getCreatorAccountId()))) || drawMeShortcut;

                    if (drawAuthorRow) {
                        rows.add(new RoomPhotoGroup(RoomRowType.AUTHOR, post));
                    }

                    // Expand the message and assets of each post
                    if (!postInfo.getMessage().isEmpty()) {
                        rows.add(new RoomPhotoGroup(RoomRowType.MESSAGE, post));
                    }

                    int itemCount = post.getItemCount();
                    RoomPhotoGroup photoGroup = null;

                    DbxPhotoItem photo;
                    for (Iterator it = post.items.iterator(); it.hasNext();) {
                        photo = (DbxPhotoItem)it.next();
                        if (photoGroup == null) {
                            // The row type is fixed by the post's item count: 1 gives SINGLE, 2
                            // gives HALVES, 3 or more THIRDS. Example: seven items give THIRDS
                            // rows of 3, 3 and 1.
                            RoomRowType rowType = itemCount == 1 ? RoomRowType.PHOTO_ROW_SINGLE :
                                    (itemCount == 2 ? RoomRowType.PHOTO_ROW_HALVES : RoomRowType.PHOTO_ROW_THIRDS);
                            photoGroup = new RoomPhotoGroup(rowType, post);
                            photoGroup.addPhoto(photo);
                        } else {
                            photoGroup.addPhoto(photo);
                            // A group is emitted as soon as it reaches its span; the first photo
                            // goes into a new group without this check, which is why a single-item
                            // group is emitted after the loop.
                            if (photoGroup.getPhotos().size() == photoGroup.getType().getSpan()) {
                                rows.add(photoGroup);
                                photoGroup = null;
                            }
                        }
                    }
                    // Emits the last, possibly partial, group.
                    if (photoGroup != null) {
                        rows.add(photoGroup);
                    }

                    // Footer (like & keep buttons) for other people's posts with items
                    if (!postInfo.getIsOwnPost() && itemCount > 0) {
                        rows.add(new RoomPhotoGroup(RoomRowType.FOOTER, post));
                    }

                    // If there are likes for a single item post, add a row to show who liked it.
                    if (itemCount == 1) {
                        long photoId = ((DbxPhotoItem) post.items.first()).getId();
                        DbxLikeInfo likeInfo = (DbxLikeInfo) modelSnapshot.likeInfos.get(photoId);
                        if (likeInfo != null) {
                            rows.add(new RoomPhotoGroup(RoomRowType.LIKES_ROW, post));
                        }
                    }

                    break;

                default:
                    throw new RuntimeException("Unexpected post type: " +
                            postInfo.getPostType().name());
            }
            // Updated for every post, including skipped and hidden ones, so the next post's
            // author-run decision sees it.
            prevPost = post;
        }
        return rows;
    }

    /**
     * The only way to load rows: it stores the data for bindView and passes its rows to the base
     * class directly, bypassing the overridden setItems. A null data clears the items.
     */
    public void setRoomData(RoomData data)
    {
        roomData = data;
        super.setItems(data != null ? data.rows : null);
    }

    @Override
    public void setItems(List items) {
        // Blocks direct item setting so roomData and the displayed rows cannot drift apart.
        throw new RuntimeException("call swapdata instead");
    }

    /**
     * Returns a pair of row position and photo index within that row. An exact match returns (pos,
     * 0). Otherwise pos = -(pos + 2) is the row just before the insertion point. Example: a search
     * result of -5 gives insertion point 4 and row 3.
     */
    public Pair findPosition(ItemSortKey itemKey) {
        int pos = Collections.binarySearch(roomData.rows, itemKey);

        if (pos >= 0) {
            return new Pair(pos, 0);
        } else {
            // Step back over rows that hold no photos
            pos = -(pos + 2);
            // Steps back over rows whose span is 0 until it reaches a row that holds photo cells.
            while(((RoomPhotoGroup)this.roomData.rows.get(pos)).getType().getSpan() == 0) {
                --pos;
            }

            String groupSortKey = ((RoomPhotoGroup)this.roomData.rows.get(pos)).getPost().postInfo.getSortKey();
            List photos = ((RoomPhotoGroup)this.roomData.rows.get(pos)).getPhotos();

            // Matches both the post's group sort key and the photo's own sort key; -1 is returned
            // when no photo in the row matches.
            for(int i = 0; i < photos.size(); ++i) {
                String photoSortKey = ((DbxPhotoItem)photos.get(i)).getSortKey();
                if (groupSortKey.equals(itemKey.getGroupSortKey())
                        && photoSortKey.equals(itemKey.getPhotoSortKey())) {
                    return new Pair(pos, i);
                }
            }
            return new Pair(pos, -1);
        }
    }


    /**
     * Only sets the flag; it takes effect as rows are next bound.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Rename, add-members, remove-members and remove-items notices are always shown. Like notices
     * show only when their post id is in the snapshot's visibleLikePostIds, and any other metadata
     * type is hidden.
     */
    private static boolean isVisibleMetadata(ModelSnapshot modelSnapshot,
            DbxPostInfo postInfo) {
        // Callers must pass only metadata posts; buildPostRows calls this only from its METADATA
        // case.
        Preconditions.checkTrue(postInfo.getPostType() == DbxPostType.METADATA);
        boolean visible = false;

        switch (postInfo.getMetadataType()) {
            case REMOVE_ITEMS:
            case ADD_MEMBERS:
            case REMOVE_MEMBERS:
            case RENAME:
                visible = true;
                break;
            case LIKE:
                visible = modelSnapshot.visibleLikePostIds.contains(postInfo.getId());
                break;
            default:
                visible = false;
                break;
        }
        return visible;
    }
}

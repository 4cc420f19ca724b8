/*
 * Builds the rows for room invites. createItemView inflates a recipient row and sets up its
 * ContactPhotoView with the contact manager, a light avatar border and shared thumbnail options.
 * It registers the photo view with the recyclable layout and stores a ContactViewHolder as the
 * row's tag, which bindItem reads back. The invite's contact vector type drives binding: account
 * invites pass their id to the photo view and show the badge, and the vector text line appears
 * only for non-account invites whose vector differs from the display name.
 */
package com.dropbox.carousel.sharing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.ItemListAdapter;
import com.dropbox.carousel.widget.ContactPhotoView;
import com.dropbox.carousel.widget.RecyclableLinearLayout;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxRoomInvite;

import app.carousel.interaction.AvatarBorderDrawer;
import app.carousel.interaction.ThumbnailBitmaps;

import java.util.List;

/**
 * The people a new shared album is sent to: a row per invite, with the name and, when it differs,
 * the email or phone number; people with an account show their photo.
 */
class ContactListAdapter extends ItemListAdapter<DbxRoomInvite> {
    private final ContactManagerV2 contactManager;

    ContactListAdapter(Context context, ContactManagerV2 contactManager) {
        super(context);
        this.contactManager = contactManager;
    }

    /**
     * The list is raw, so the compiler does not check that it holds DbxRoomInvite objects, which
     * bindItem needs.
     */
    public void setInvites(List invites) {
        setItems(invites);
    }

    @Override
    protected View createItemView(DbxRoomInvite invite, ViewGroup container) {
        RecyclableLinearLayout layout = (RecyclableLinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.recipient_row, container, false);
        ContactPhotoView photoView = (ContactPhotoView) layout.findViewById(R.id.recipient_photo);
        photoView.setup(contactManager, AvatarBorderDrawer.getLightInstance(context),
                ThumbnailBitmaps.sharedOptions());
        layout.addRecyclable(photoView);
        layout.setTag(new ContactViewHolder(photoView,
                (TextView) layout.findViewById(R.id.recipient_name),
                (TextView) layout.findViewById(R.id.recipient_contact_vector),
                layout.findViewById(R.id.carousel_badge)));
        return layout;
    }

    @Override
    protected void bindItem(int position, DbxRoomInvite invite, View view) {
        // Depends on createItemView having set this tag; any other view would fail the cast.
        ContactViewHolder holder = (ContactViewHolder) view.getTag();
        boolean account = invite.getContactVectorType() == DbxContactVectorType.ACCOUNT_ID;
        // Only account invites hand their vector data to bindAccount; every row passes the same
        // placeholder.
        holder.photoView.bindAccount(account ? invite.getContactVectorData() : "",
                R.drawable.avatar_placeholder);
        holder.nameView.setText(invite.getDisplayName());
        // For example, an email invite whose display name is the address itself hides the second
        // line, and one with a different display name shows the address.
        if (account || invite.getContactVectorData().equals(invite.getDisplayName())) {
            holder.vectorView.setVisibility(View.GONE);
        } else {
            holder.vectorView.setText(invite.getContactVectorData());
            // Made visible again because a reused row may have been hidden by an earlier bind.
            holder.vectorView.setVisibility(View.VISIBLE);
        }
        holder.badgeView.setVisibility(account ? View.VISIBLE : View.GONE);
    }
}

/*
 * Builds and fills the rows of the contact autocomplete list. createItemView inflates a row once,
 * sets up its avatar view and stores the looked-up child views in a holder kept as the row's tag.
 * bindItem reads that holder back to show a contact's name, detail line, carousel badge and
 * activated state. Rows are activated by membership in the selected set, which is keyed by display
 * detail and replaced as a whole by setSelected.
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
import com.dropbox.sync.android.DbxContactV2;

import app.carousel.interaction.AvatarBorderDrawer;
import app.carousel.interaction.ThumbnailBitmaps;

import java.util.HashSet;
import java.util.Set;

/**
 * Handles contact autocomplete while composing messages.
 */
public class ContactRecipientAdapter extends ItemListAdapter<DbxContactV2> {

    @Override
    protected View createItemView(DbxContactV2 contact, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated with no parent, so the attributes on the layout's root are not
        // resolved against a container here.
        RecyclableLinearLayout layout = (RecyclableLinearLayout) inflater.inflate(
                R.layout.recipient_row, null);
        final ContactPhotoView photoView = (ContactPhotoView) layout
                .findViewById(R.id.recipient_photo);
        // Each avatar shares the contact manager, the light border drawer and the shared bitmap
        // options, so rows differ only in the account bound later.
        photoView.setup(
                contactManager,
                AvatarBorderDrawer.getLightInstance(context),
                ThumbnailBitmaps.sharedOptions()
            );
        layout.addRecyclable(photoView);

        final TextView nameView = (TextView) layout
                .findViewById(R.id.recipient_name);
        final TextView vectorView = (TextView) layout
                .findViewById(R.id.recipient_contact_vector);
        final View badgeView = layout.findViewById(R.id.carousel_badge);

        ContactViewHolder holder = new ContactViewHolder(photoView, nameView,
                vectorView, badgeView);
        // bindItem casts this tag back to ContactViewHolder, so it only works on views made by
        // this method.
        layout.setTag(holder);
        return layout;
    }

    @Override
    public void bindItem(int position, DbxContactV2 contact, View view) {
        ContactViewHolder holder = (ContactViewHolder) view.getTag();
        // The placeholder drawable is passed along with the account id for the avatar view to use.
        holder.photoView.bindAccount(contact.getDbxAccountId(),
                R.drawable.avatar_placeholder);

        holder.nameView.setText(contact.getDisplayName());
        final String displayDetail = contact.getDisplayDetail();
        // When the name and the detail are the same text, the second line is hidden so the same
        // value is not shown twice.
        if (contact.getDisplayName().equals(displayDetail)) {
            holder.vectorView.setVisibility(View.GONE);
        } else {
            holder.vectorView.setText(displayDetail);
            holder.vectorView.setVisibility(View.VISIBLE);
        }

        holder.badgeView
                .setVisibility(contact.getHasCarousel() ? View.VISIBLE
                        : View.GONE);

        // Both branches set the state, so an earlier binding of the same view cannot leave it
        // activated for a contact that is not selected.
        if (selected.contains(contact.getDisplayDetail())) {
            view.setActivated(true);
        } else {
            view.setActivated(false);
        }
    }

    public ContactRecipientAdapter(Context context, ContactManagerV2 contactManager) {
        super(context);
        this.contactManager = contactManager;
    }

    /**
     * Display details of contacts already chosen, checked both when binding rows and by isSelected
     * before a tapped contact is added.
     */
    private Set<String> selected = new HashSet<String>();
    private final ContactManagerV2 contactManager;

    public boolean isSelected(String contactDetail) {
        return selected.contains(contactDetail);
    }

    /**
     * Stores the caller's set itself, so later changes the caller makes to it are seen here. This
     * call does not rebind rows that are already shown.
     */
    public void setSelected(Set<String> selected) {
        this.selected = selected;
    }
}

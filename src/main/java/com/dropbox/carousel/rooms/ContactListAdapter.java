/*
 * Shows a list of contacts, given by account id, in a RecyclerView. setContactIds supplies the ids
 * and refreshes the list, and the RecyclerView then calls onCreateViewHolder and onBindViewHolder,
 * which delegate to createRow and bindRow. Each row looks up its contact in the contact manager at
 * bind time. The viewer's own account is shown as "you", with no detail or badge.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxContactV2;

import app.carousel.interaction.AvatarBorderDrawer;
import app.carousel.interaction.ThumbnailBitmaps;
import app.util.Preconditions;
import app.util.StringUtils;

import java.util.ArrayList;

final class ContactListAdapter extends android.support.v7.widget.RecyclerView.Adapter {

    /**
     * Null until setContactIds is called; rows may only be created or bound after that.
     */
    private ArrayList<String> contactIds;
    private final Context context;
    private final ContactManagerV2 contactManager;

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createRow(parent, type);
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        bindRow((ContactRowViewHolder) holder, position);
    }

    ContactListAdapter(Context context, ContactManagerV2 contactManager) {
        this.context = context;
        this.contactManager = contactManager;
    }

    /**
     * Does per-holder setup once: the divider is hidden in every row, and the photo view is wired
     * to the contact manager, border drawer and thumbnail options, so bindRow only has to bind an
     * account.
     */
    public ContactRowViewHolder createRow(ViewGroup parent, int type) {
        Preconditions.checkNotNull(contactIds);
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.contact_list_row, parent, false);
        ContactRowViewHolder res = new ContactRowViewHolder(itemView);
        res.dividerView.setVisibility(View.GONE);

        res.photoView.setup(contactManager,
                AvatarBorderDrawer.getLightInstance(context),
                ThumbnailBitmaps.sharedOptions());

        return res;
    }

    public void bindRow(ContactRowViewHolder row, int position) {
        Preconditions.checkNotNull(contactIds);
        String contactAccountId = contactIds.get(position);
        DbxContactV2 ownVector;
        DbxContactV2 contactVector;
        // Both lookups happen before any view is touched; on an auth failure the row's views are
        // left unchanged, and other sync errors are rethrown unchecked.
        try {
            ownVector = contactManager.getMeContact();
            contactVector = contactManager.getContactByAccountId(contactAccountId);
        } catch (com.dropbox.sync.android.AuthException e) {
            return;
        } catch (com.dropbox.sync.android.DbxException e) {
            throw new RuntimeException(e);
        }

        row.photoView.bindAccount(contactAccountId, R.drawable.avatar_placeholder);
        // The own-account check compares against the me-contact's account id, and this branch does
        // not use contactVector.
        if (contactAccountId.equals(ownVector.getDbxAccountId())) {
            row.nameView.setText(R.string.you);
            row.detailView.setVisibility(View.GONE);
            row.badgeView.setVisibility(View.GONE);
        } else {

            row.nameView.setText(contactVector.getDisplayName());
            if (StringUtils.isEmpty(contactVector.getDisplayDetail())) {
                row.detailView.setVisibility(View.GONE);
            } else {
                row.detailView.setVisibility(View.VISIBLE);
                row.detailView.setText(contactVector.getDisplayDetail());
            }
            // The badge is shown only for contacts whose getHasCarousel is true.
            row.badgeView.setVisibility(contactVector.getHasCarousel()
                    ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested before ids are set.
        return contactIds == null ? 0 : contactIds.size();
    }

    public void setContactIds(ArrayList<String> contactIds) {
        this.contactIds = contactIds;
        notifyDataSetChanged();
    }
}

/*
 * Feeds a ListView with room settings rows built by buildItems from a DbxRoom. The order is a room
 * header, optional link access and copy link rows, rename and leave actions, a members header, an
 * add member row, then members sorted by listing key. The ItemListAdapter base calls
 * createItemView for new views and bindItem for each view; both dispatch on the item's ItemType.
 * createView inflates the layout and stores a view holder as the tag, and bindView reads that
 * holder back and fills it, so the two switches must agree for each type.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import app.carousel.interaction.AvatarBorderDrawer;
import app.carousel.interaction.ThumbnailBitmaps;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.ItemListAdapter;
import com.dropbox.carousel.widget.ContactPhotoView;
import com.dropbox.carousel.widget.RecyclableLinearLayout;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxContactV2;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.DbxRoomMemberInfo;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomSettingsAdapter extends ItemListAdapter {
    /**
     * Casts the base class's untyped items to RoomSettingsItem for the typed createView and
     * bindView below.
     */
    @Override
    protected View createItemView(Object item, ViewGroup parent) {
        return createView((RoomSettingsItem) item, parent);
    }

    @Override
    protected void bindItem(int position, Object item, View view) {
        bindView(position, (RoomSettingsItem) item, view);
    }

    private final Context context;
    private final ContactManagerV2 contactManager;

    public RoomSettingsAdapter(Context context, ContactManagerV2 contactManager) {
        super(context);
        this.context = context;
        this.contactManager = contactManager;
    }

    /**
     * There is one view type per ItemType value, matching the ordinals from getItemViewType, so a
     * recycled view is reused only for a row of the same kind.
     */
    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    /**
     * Returns -1 while no item list is set.
     */
    @Override
    public int getItemViewType(int position) {
        return items != null ? ((RoomSettingsItem) items.get(position)).getItemType().ordinal() : -1;
    }

    /**
     * Returns false because some rows can be disabled; isEnabled decides row by row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every non-action row counts as enabled, headers included. An action row follows its flag, so
     * COPY_LINK is disabled when link access is OFF.
     */
    @Override
    public boolean isEnabled(int position) {
        final RoomSettingsItem item = (RoomSettingsItem) getItem(position);
        return item.getItemType() != ItemType.ACTION
                || item.getEnabled();
    }

    protected View createView(RoomSettingsItem item, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view;

        switch (item.getItemType()) {
            case HEADER: {
                view = inflater.inflate(R.layout.room_settings_header, parent, false);
                // Disable the OnClickListener from the ListView
                view.setOnClickListener(null);
                // Row heights come from dimension resources: headers use the header height,
                // member, action and add member rows use the row height, and link access rows keep
                // their inflated parameters.
                view.setLayoutParams(
                    new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.room_settings_header_height)));

                TextView text = (TextView) view.findViewById(R.id.header_text);
                HeaderViewHolder holder = new HeaderViewHolder(text);
                view.setTag(holder);
                break;
            }

            case MEMBER: {
                RecyclableLinearLayout rv = (RecyclableLinearLayout) inflater.inflate(R.layout.room_settings_member, parent, false);
                view = rv;
                rv.setLayoutParams(
                        new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                context.getResources().getDimensionPixelSize(R.dimen.room_settings_row_height)));
                TextView memberName = (TextView) rv.findViewById(R.id.member_name);
                TextView memberContactVector = (TextView) rv.findViewById(R.id.member_contact_vector);
                ContactPhotoView c = (ContactPhotoView) rv.findViewById(R.id.member_photo);
                // The avatar view is set up once per inflated row and registered with the
                // recyclable layout; only binding changes as the row is reused.
                c.setup(contactManager, AvatarBorderDrawer.getLightInstance(context), ThumbnailBitmaps.sharedOptions());
                rv.addRecyclable(c);

                View carouselBadge = rv.findViewById(R.id.carousel_badge);

                MemberViewHolder holder = new MemberViewHolder(memberName, memberContactVector, c, carouselBadge);
                view.setTag(holder);
                break;
            }

            case ACTION: {
                view = inflater.inflate(R.layout.room_settings_action, parent, false);
                view.setLayoutParams(
                    new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.room_settings_row_height)));

                TextView text = (TextView) view.findViewById(R.id.action_text);
                ActionViewHolder holder = new ActionViewHolder(text);
                view.setTag(holder);
                break;
            }

            case LINK_ACCESS: {
                view = inflater.inflate(R.layout.room_settings_link_access, parent, false);
                TextView title = (TextView) view.findViewById(R.id.room_settings_link_access_title);
                TextView value = (TextView) view.findViewById(R.id.room_settings_link_access_value);
                // Unlike the other holders, this holder also keeps a reference to this adapter.
                view.setTag(new LinkAccessViewHolder(this, title, value));
                break;
            }

            // No holder is set, since bindView does nothing for add member rows.
            case ADD_MEMBER: {
                view = inflater.inflate(R.layout.room_settings_add_member, parent, false);
                view.setLayoutParams(
                    new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.room_settings_row_height)));
                break;
            }

            // Reachable only if ItemType gains a value with no case here.
            default:
                throw new RuntimeException("Unexpected item type: " + item.getItemType().name());
        }

        return view;
    }

    /**
     * Must cover every type that createView handles, because each bind helper casts the tag to
     * that type's holder.
     */
    protected void bindView(int position, RoomSettingsItem item, View view) {
        switch (item.getItemType()) {
            case HEADER:
                bindHeader(view, item.getHeaderType());
                break;

            case MEMBER:
                bindMember(view, item.getMemberInfo());
                break;

            case ACTION:
                bindAction(view, item.getActionType(), item.getEnabled());
                break;

            case LINK_ACCESS:
                bindLinkAccess(view, item.getLinkAccess());
                break;

            case ADD_MEMBER:
                break;

            default:
                throw new RuntimeException("Unexpected room settings list item type: " + item.getItemType().name());
        }
    }

    private void bindHeader(View view, HeaderType headerType) {
        HeaderViewHolder holder = (HeaderViewHolder) view.getTag();
        switch (headerType) {
            case MEMBERS:
                holder.text.setText(context.getResources().getString(R.string.room_settings_members_title));
                break;

            case ROOM:
                holder.text.setText(context.getResources().getString(R.string.room_settings_rooms_title));
                break;

            default:
                throw new RuntimeException("Unexpected header type: " + headerType.name());
        }
    }

    private void bindMember(View view, DbxRoomMemberInfo memberInfo) {
        String accountId = memberInfo.getAccountId();
        String displayName = memberInfo.getDisplayName();
        String contactVector = null;
        boolean hasCarousel = false;

        // If the room member is identified by account id, we retrieve the
        // contact information associated with that account id (instead of
        // the contact information stored in the room member info)
        if (memberInfo.getContactVectorType() == DbxContactVectorType.ACCOUNT_ID) {
            DbxContactV2 contact = null;
            try {
                // On AuthException the contact stays null, so the row shows no contact vector and no badge.
                // On DbxException the exception is rethrown unchecked.
                contact = contactManager.getContactByAccountId(accountId);
            } catch (AuthException exc) {
                // ignored; the contact stays unresolved
            } catch (DbxException exc) {
                throw new RuntimeException(exc);
            }
            // An empty display detail leaves contactVector null, which hides the detail line
            // below.
            if (contact != null && !contact.getDisplayDetail().isEmpty()) {
                contactVector = contact.getDisplayDetail();
            }
            // Without a resolved contact, the badge is hidden.
            hasCarousel = contact != null && contact.getHasCarousel();
        }

        // Otherwise, we can use the contact information provided by the
        // room member info
        else {
            contactVector = memberInfo.getContactVectorData();
            hasCarousel = memberInfo.getIsCarouselUser();
        }

        MemberViewHolder holder = (MemberViewHolder) view.getTag();
        // In both branches the avatar is bound by account id, with the placeholder drawable as
        // fallback.
        holder.photo.bindAccount(accountId, R.drawable.avatar_placeholder);
        holder.name.setText(displayName);
        // don't show contact vector if it's the same as display name
        if (contactVector != null && !contactVector.equals(displayName)) {
            holder.contactVector.setText(contactVector);
            holder.contactVector.setVisibility(View.VISIBLE);
        } else {
            holder.contactVector.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the badge's space in the layout when it is hidden, unlike the GONE used
        // for the contact line.
        holder.carouselBadge.setVisibility(hasCarousel ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindAction(View view, ActionType actionType, boolean enabled) {
        ActionViewHolder holder = (ActionViewHolder) view.getTag();
        // The enabled state is set on the text view itself, while isEnabled separately decides
        // whether the row takes clicks.
        holder.text.setEnabled(enabled);
        switch (actionType) {
            case COPY_LINK:
                holder.text.setText(R.string.shared_album_settings_copy_link_button);
                break;
            case LEAVE:
                holder.text.setText(context.getResources().getString(R.string.room_settings_leave));
                break;

            case RENAME:
                holder.text.setText(context.getResources().getString(R.string.room_settings_rename));
                break;

            default:
                throw new RuntimeException("Unexpected action item type: " + actionType.name());
        }
    }

    /**
     * The value text is the label resource of the given LinkAccess.
     */
    private void bindLinkAccess(View view, LinkAccess linkAccess) {
        LinkAccessViewHolder holder = (LinkAccessViewHolder) view.getTag();
        holder.title.setText(R.string.shared_album_settings_link_settings_title);
        holder.value.setText(linkAccess.getLabelResId());
    }

    /**
     * A null room gives null, and a room with null members gives an empty list with no headers or
     * actions. For example, permissions present with the link off yield: room header, link access
     * OFF, disabled copy link, rename, leave, members header, add member, then each member. With
     * no permissions, the link access and copy link rows are left out.
     */
    public static List buildItems(DbxRoom room) {
        if (room == null) {
            return null;
        }
        List items = new ArrayList();

        if (room.getMembers() == null) {
            return items;
        }

        items.add(RoomSettingsItem.headerItem(HeaderType.ROOM));

        final boolean lassStateAvailable = room.getInfo().getLassPermissions() != null;

        // LinkAccess.fromRoom reads the permissions object directly, so it is reached only once
        // that object is known to be non-null.
        if (lassStateAvailable) {
            final LinkAccess linkAccess = LinkAccess.fromRoom(room);
            final boolean copyLinkEnabled = (linkAccess != LinkAccess.OFF);
            items.add(RoomSettingsItem.linkAccessItem(linkAccess));
            items.add(RoomSettingsItem.actionItem(ActionType.COPY_LINK, copyLinkEnabled));
        }

        items.add(RoomSettingsItem.actionItem(ActionType.RENAME, true));
        items.add(RoomSettingsItem.actionItem(ActionType.LEAVE, true));
        items.add(RoomSettingsItem.headerItem(HeaderType.MEMBERS));
        items.add(RoomSettingsItem.addMemberItem());
        for (DbxRoomMemberInfo member : (List<DbxRoomMemberInfo>) sortedMembers(room)) {
            items.add(RoomSettingsItem.memberItem(member));
        }

        return items;
    }

    /**
     * Collections.sort reorders the list returned by getMembers in place; no copy is made here.
     */
    private static List sortedMembers(DbxRoom room) {
        List members = room.getMembers();
        Collections.sort(members, new MemberSortComparator());
        return members;
    }
}

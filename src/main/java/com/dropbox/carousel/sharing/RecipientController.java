/*
 * Drives the recipient field of the share flow. The constructor wires the contact edit text, the
 * results list and the autocomplete adapter together. syncRecipients, which refresh calls,
 * rebuilds the search invites from the chips, restarts the contact search and marks chosen
 * contacts in the adapter. Search results come back through ContactSearchListener and reach
 * showSearchResults via the handler. The other public methods report or trim the chip and
 * typed-text state for submission.
 */
package com.dropbox.carousel.sharing;

import android.content.Context;
import android.os.Handler;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.view.View;
import android.widget.ListView;

import com.android.ex.chips.RecipientEntry;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.widget.ContactEditTextView;
import com.dropbox.sync.android.CarouselSearchListener;
import com.dropbox.sync.android.CarouselSearchManager;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxContactV2;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxRoomInvite;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import app.carousel.chips.RecipientChip;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RecipientController {
    /**
     * Invites built from the chips at the last change in chip count. Every search receives them to
     * narrow its results, and buildInvites replaces the list rather than editing it.
     */
    private ArrayList<DbxRoomInvite> invites = new ArrayList();
    private final CarouselSearchManager searchManager;

    /*package*/ final ContactEditTextView contactEditText;
    /*package*/ final ContactPickerListener stateListener;
    /*package*/ final ContactRecipientAdapter recipientAdapter;
    /*package*/ final Context context;
    /*package*/ final ProgressListener progressListener;
    /*package*/ final DbxCollectionsManager collectionsManager;

    /**
     * A no-argument Handler is bound to the thread that constructs this controller, so posted
     * search results are applied to the list and adapter on that thread.
     */
    final Handler handler = new Handler();

    private final ListView listView;
    private final CarouselSearchListener searchListener = new ContactSearchListener(this);

    /**
     * Supplies the set of selected ids that syncRecipients extends with the addresses parsed from
     * the field.
     */
    private final SelectionSource selectionSource;

    /**
     * Chip count seen by the previous syncRecipients. The invites are rebuilt only when the
     * current count differs from it.
     */
    private int lastChipCount = 0;

    public RecipientController(Context context,
            UserSession userSession, ListView listView,
            ContactEditTextView contactEditText, SelectionSource selectionSource,
            ContactPickerListener stateListener, ProgressListener progressListener) {

        this.context = context;
        this.selectionSource = selectionSource;
        this.progressListener = progressListener;

        collectionsManager = userSession.getCollectionsManager();
        searchManager = userSession.getSearchManager();
        this.stateListener = stateListener;

        recipientAdapter = new ContactRecipientAdapter(this.context, userSession.getContactManager());

        this.listView = listView;
        this.listView.setAdapter(recipientAdapter);
        // Tapping a result goes through ContactItemClickListener, which skips contacts that are
        // already selected and otherwise calls insertContactChip.
        this.listView.setOnItemClickListener(new ContactItemClickListener(this));

        this.contactEditText = contactEditText;
        this.contactEditText.setOnSizeChangedListener(new MeContactListener(this));
        this.contactEditText.addTextChangedListener(new TextChangeWatcher(this));

        // If a DbxException is thrown, no phone number helper is set and editing goes on without it.
        try {
            this.contactEditText.setDbxLibphonenumber(collectionsManager.getCarouselClient().getDbxLibphonenumberInstance());
        } catch (DbxException e) {
        }
        this.contactEditText.setOnPhoneParseNeedsCountryCodeListener(new TokenAddressListener(this));

        // Gives the field a converter to resolve text it turns into chips itself, separate from
        // chips inserted from a tapped result.
        this.contactEditText.setRecipientConverter(new RecipientEntryResolver(this, contactEditText, userSession));

        this.contactEditText.requestFocus();
    }

    public void refresh() {
        syncRecipients();

        contactEditText.requestFocus();
    }

    /*package*/ void insertContactChip(DbxContactV2 contact) {
        String destinationName = contact.getDisplayDetail();
        destinationName = contactEditText.restoreSpaces(destinationName);
        DbxContactVectorType destinationKind;
        // If the field accepts the space-restored detail as a valid recipient, that form is kept
        // and typed SMS. Otherwise the original detail is used and typed EMAIL.
        if (contactEditText.isValidRecipient(destinationName)) {
            destinationKind = DbxContactVectorType.SMS;
        } else {
            destinationName = contact.getDisplayDetail();
            destinationKind = DbxContactVectorType.EMAIL;
        }

        // createRecipientEntry can still override both the destination and the kind when the
        // contact has an account id.
        RecipientEntry entry = createRecipientEntry(
                contact.getDisplayName(),
                destinationName,
                destinationKind,
                contact.getDbxAccountId());

        contactEditText.replaceTokenWithChip(entry);
    }

    /*package*/ final RecipientEntry createRecipientEntry(String displayName,
            String destination, DbxContactVectorType destinationKind, String userId) {
        // Any non-empty account id wins: it becomes the destination and the kind becomes
        // ACCOUNT_ID. An empty id keeps the given destination and kind.
        if (userId.length() > 0) {
            destination = userId;
            destinationKind = DbxContactVectorType.ACCOUNT_ID;
        }

        // The kind is passed as its ordinal number, so reordering the DbxContactVectorType
        // constants changes which kind an existing entry decodes to in buildInvites.
        return RecipientEntry.a(displayName,
                35, destination, destinationKind.ordinal(),
                "", 0L, null, 0L, "", true, null);
    }

    /** Update the invites, search results and selected contacts from the current chips and text. */
    final void syncRecipients() {
        // Adding a third chip to two rebuilds the invites and calls onStart. Removing one of three
        // rebuilds them without onStart, and an unchanged count keeps the old invites.
        int chipCount = contactEditText.getAllChips().size();
        if (chipCount != lastChipCount) {
            invites = buildInvites();

            if (progressListener != null && chipCount > lastChipCount) {
                progressListener.onStart();
            }
        }

        lastChipCount = chipCount;

        stateListener.onClear();

        // Only the text typed after the chips is searched; the chips narrow the search through the
        // invites instead.
        String pendingInput = contactEditText.getTextAfterChips().toString();

        startSearch(pendingInput);

        // Addresses are parsed from the whole field, chips included, and added into the set
        // returned by selectionSource, so the adapter marks both kinds as selected.
        Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(contactEditText.getText());
        Set<String> selectedRecipients = selectionSource.getSelectedIds();
        for (Rfc822Token token : tokens) {
            if (token != null) {
                selectedRecipients.add(token.getAddress());
            }
        }
        recipientAdapter.setSelected(selectedRecipients);

        stateListener.onHideProgress();
    }

    /**
     * An auth failure silently skips the search, and any other DbxException becomes an unchecked
     * exception. Results arrive later through searchListener.
     */
    private void startSearch(String pendingInput) {
        try {
            searchManager.startSearch(
                    pendingInput,
                    invites,
                    false,
                    false,
                    searchListener);
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Handles showing new set of results in the listview, attempting to
     * reposition user at the top
     */
    /*package*/ void showSearchResults(List<DbxContactV2> contacts) {
        // With no results the list is hidden. Otherwise the list is shown and scrolled back to its
        // first row before the adapter receives the new items.
        if (contacts.isEmpty()) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            listView.setSelection(0);
        }
        // The state listener hears about the contacts before the adapter displays them.
        stateListener.onContactsLoaded(contacts);
        recipientAdapter.setItems(contacts);
    }


    public void clearTypedText() {
        if (hasTypedText()) {
            contactEditText.clearText();
        }
    }

    /** Create a list of room "invites" (actually contactEntry vectors)
     * as necessary for narrowing search */
    public ArrayList<DbxRoomInvite> buildInvites() {

        // find the recipient names and phone info
        ArrayList<DbxRoomInvite> invites = new ArrayList();
        // Each chip becomes one invite. The precondition rejects an entry whose kind number falls
        // outside DbxContactVectorType before it is used as an array index.
        List<RecipientChip> chips = contactEditText.getAllChips();
        for (RecipientChip chip : chips) {
            RecipientEntry entry = chip.getRecipientEntry();
            Preconditions.checkTrue(entry.e() >= 0
                    && entry.e() < DbxContactVectorType.values().length,
                    "Destination type cannot be translated into contact vector type: "
                            + entry.e());
            invites.add(new DbxRoomInvite(entry.c(),
                    DbxContactVectorType.values()[entry.e()],
                    entry.d()));
        }

        return invites;
    }

    /** Returns true if there is any text to be submitted */
    public boolean hasPendingInput() {
        return hasTypedText() || hasChips();
    }

    public boolean hasChips() {
        return !contactEditText.getAllChips().isEmpty();
    }

    public boolean hasTypedText() {
        return !contactEditText.getTextAfterChips().toString().isEmpty();
    }

    /** Whether the contact editview is prepared for room submission */
    public boolean canSubmit() {
        // Requires chips or typed text, and also that the field reports no unresolved text.
        return hasPendingInput() && !contactEditText.hasUnresolvedText();
    }

    /** Whether the recipients are valid */
    public boolean isTextValid() {
        return !contactEditText.hasInvalidText();
    }

    /** Removes chips when there are more than max; returns whether any were removed */
    public boolean removeLastChips(int max) {
        // With 12 chips and a max of 10, the field's removeLastChips is called with 10 and true is
        // returned. With 10 chips or fewer nothing is touched and false is returned.
        boolean removed = false;
        if (contactEditText.getAllChips().size() > max) {
            contactEditText.removeLastChips(max);
            removed = true;
        }
        return removed;
    }
}

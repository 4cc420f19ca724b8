/*
 * Immutable holder for one contact search result: matching rooms, contacts and identities, plus a
 * map from an identity id to a paired contact. The fields are final, but the collections are raw
 * types and are returned as the same objects. Element types are therefore not checked at compile
 * time, and changes made through a getter affect this object.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.HashMap;

@JniGen
public final class CarouselContactSearchResults
{
    final ArrayList mMatchingRooms;
    final ArrayList mMatchingContacts;
    final ArrayList mMatchingIdentities;
    /**
     * Keyed by identity id; an identity with no entry has no paired contact in this result.
     */
    final HashMap mIdentityIdToPairedContact;

    public CarouselContactSearchResults(ArrayList matchingRooms,
                                        ArrayList matchingContacts,
                                        ArrayList matchingIdentities,
                                        HashMap identityIdToPairedContact)
    {
        this.mMatchingRooms = matchingRooms;
        this.mMatchingContacts = matchingContacts;
        this.mMatchingIdentities = matchingIdentities;
        this.mIdentityIdToPairedContact = identityIdToPairedContact;
    }

    public ArrayList getMatchingRooms()
    {
        return mMatchingRooms;
    }

    public ArrayList getMatchingContacts()
    {
        return mMatchingContacts;
    }

    public ArrayList getMatchingIdentities()
    {
        return mMatchingIdentities;
    }

    public HashMap getIdentityIdToPairedContact()
    {
        return mIdentityIdToPairedContact;
    }

    @Override
    public String toString() {
        // Each collection prints with its own toString, for example mMatchingRooms=[] when no
        // rooms matched.
        return "CarouselContactSearchResults{" +
                "mMatchingRooms=" + mMatchingRooms + "," +
                "mMatchingContacts=" + mMatchingContacts + "," +
                "mMatchingIdentities=" + mMatchingIdentities + "," +
                "mIdentityIdToPairedContact=" + mIdentityIdToPairedContact +
                "}";
    }
}

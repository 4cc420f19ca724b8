/*
 * Orders DbxLocalContact objects by display name without regard to case, using
 * StringUtils.compareIgnoreCase; ContactsSyncThread uses it to sort contacts before they are
 * indexed.
 */
package app.carousel.interaction;

import app.util.StringUtils;

import com.dropbox.sync.android.DbxLocalContact;

import java.util.Comparator;

class ContactNameComparator implements Comparator {
    /* synthetic */  final ContactsSyncThread owner;

    /* synthetic */ ContactNameComparator(ContactsSyncThread owner) {
        this.owner = owner;
    }

    /**
     * Raw Comparator entry point: both arguments are cast, so anything other than a
     * DbxLocalContact throws ClassCastException.
     */
    public int compare(Object object, Object object1) {
        return compareByName((DbxLocalContact)object, (DbxLocalContact)object1);
    }

    public int compareByName(DbxLocalContact a, DbxLocalContact b) {
        return StringUtils.compareIgnoreCase(a.getDisplayName(), b.getDisplayName());
    }
}

/*
 * Orders room members by listing sort key, using String.compareTo, which is lexicographic and
 * case-sensitive. The raw Comparator casts both arguments to member info, so elements of any other
 * type throw ClassCastException.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.sync.android.DbxRoomMemberInfo;

import java.util.Comparator;

final class MemberSortComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        final DbxRoomMemberInfo memberInfo1 = (DbxRoomMemberInfo) o1;
        final DbxRoomMemberInfo memberInfo2 = (DbxRoomMemberInfo) o2;
        return compareSortKeys(memberInfo1, memberInfo2);
    }

    public int compareSortKeys(DbxRoomMemberInfo memberInfo1, DbxRoomMemberInfo memberInfo2) {
        final String sortKey1 = memberInfo1.getListingSortKey();
        final String sortKey2 = memberInfo2.getListingSortKey();
        return sortKey1.compareTo(sortKey2);
    }
}

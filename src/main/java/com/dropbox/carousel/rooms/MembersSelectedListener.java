/*
 * Receives the invites chosen on an add-members screen once the user finishes selecting.
 */
package com.dropbox.carousel.rooms;

import java.util.ArrayList;

public interface MembersSelectedListener {
    public void onMembersSelected(ArrayList toInvite);
}

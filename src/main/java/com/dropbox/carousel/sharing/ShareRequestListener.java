package com.dropbox.carousel.sharing;

import java.util.ArrayList;

/**
 * Receives a new shared album to create: its title, the invites (DbxRoomInvite) and the photo ids.
 */
public interface ShareRequestListener {
    void onShareRequested(String title, ArrayList invites, ArrayList photoIds);
}

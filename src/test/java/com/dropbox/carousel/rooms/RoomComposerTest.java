/*
 * Checks that the composer's send button follows its inputs, wiring a Composer view to a
 * ComposerViewController over a signed-in collections manager. Send must be on while there is
 * message text or a picked photo id, and off when both are gone. A tap must reach the listener's
 * onSend exactly once.
 */
package com.dropbox.carousel.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dropbox.carousel.sharing.Composer;
import com.dropbox.carousel.sharing.ComposerActionListener;
import com.dropbox.carousel.sharing.ComposerViewController;
import com.dropbox.sync.android.DbxCollectionsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import start.PhoneRunner;

/**
 * The conversation's composer: send is offered once there is a message or a photo, and taken
 * away when both are gone; a tap on it sends.
 */
@RunWith(PhoneRunner.class)
@Config(application = Application.class)
public class RoomComposerTest {
    @Test
    public void sendNeedsAMessageOrAPhoto() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DbxCollectionsManager collections = nativecore.SignedIn.collections(activity, "jane@example.com");
        Composer composer = new Composer(activity);
        ComposerViewController controller = new ComposerViewController(activity, composer, collections);
        // A one-element array lets the anonymous listener count sends; a local int could not be
        // changed from inside it.
        final int[] sends = new int[1];
        controller.setListener(new ComposerActionListener() {
            @Override
            public void onSend() {
                sends[0]++;
            }

            @Override
            public void onAddPhotos() {
            }
        });

        // With no text and no photos yet, send starts disabled.
        assertFalse(composer.getSendButton().isEnabled());
        composer.getMessage().setText("Hi");
        assertTrue(composer.getSendButton().isEnabled());
        composer.getSendButton().performClick();
        assertEquals(1, sends[0]);
        composer.getMessage().setText("");
        assertFalse(composer.getSendButton().isEnabled());

        // A single photo id, with the message already emptied, is enough to enable send again.
        ArrayList<Long> photos = new ArrayList<Long>();
        photos.add(7L);
        controller.setRecipients(photos);
        assertTrue(composer.getSendButton().isEnabled());
        // reset clears the photo ids; with the message still empty, send turns off once more.
        controller.reset();
        assertFalse(composer.getSendButton().isEnabled());
    }
}

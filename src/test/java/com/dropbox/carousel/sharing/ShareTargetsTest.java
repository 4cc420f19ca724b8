/*
 * Builds a ShareIntentAdapter from a one-photo selection's photo intents and link intents, then
 * checks which installed apps are offered and what each receives. installSendActivity registers
 * three ACTION_SEND activities. One takes images and text, one takes images only, and the
 * clipboard activity takes text and images. The adapter merges each app's matching intents into
 * one target and orders the targets with the given comparator. A target's intents then go through
 * buildShareIntent to decide what is sent.
 */
package com.dropbox.carousel.sharing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import app.util.AppLinks;

import carousel.common.util.ShareTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/** Share to other apps: each app that takes the photos or the link is offered once, in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTargetsTest {
    /**
     * The clipboard activity's class name; it is the only component buildLinkIntents targets here,
     * as asserted below.
     */
    private static final String CLIPBOARD = "com.google.android.apps.docs.app.SendTextToClipboardActivity";

    /**
     * Registers the component if absent and gives it an ACTION_SEND filter with CATEGORY_DEFAULT
     * and each given MIME type. No filter has ACTION_SEND_MULTIPLE, which is enough because the
     * selection holds one photo.
     */
    private static void installSendActivity(String pkg, String cls, String... types) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String type : types) {
            filter.addDataType(type);
        }
        ComponentName name = new ComponentName(pkg, cls);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    @Test
    public void appsTakingPhotosOrLinkAreOfferedOnceEachSorted() throws Exception {
        installSendActivity("com.example.mail", "com.example.mail.Compose", "image/*", "text/plain");
        installSendActivity("com.example.chat", "com.example.chat.Send", "image/*");
        installSendActivity("com.google.android.apps.docs", CLIPBOARD, "text/plain", "image/*");
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();

        ShareSelection selection = new ShareSelection(new ArrayList<Long>(Arrays.asList(1L)));
        ArrayList<Intent> photos = selection.buildShareIntents();
        // Mail also accepts text/plain, but the link list holds a single explicit intent aimed at
        // the clipboard activity.
        ArrayList<Intent> link = selection.buildLinkIntents(app);
        assertEquals(1, link.size());
        assertEquals(CLIPBOARD, link.get(0).getComponent().getClassName());

        // Sorting by package name gives com.example.chat, com.example.mail, then com.google...,
        // since 'e' sorts before 'g'; hence indexes 0, 1, 2 below.
        ShareIntentAdapter adapter = new ShareIntentAdapter(pm, photos, link, AppLinks.SEND_TEXT_TARGETS,
                new Comparator<ShareTarget>() {
                    @Override
                    public int compare(ShareTarget a, ShareTarget b) {
                        return a.getComponentName().getPackageName().compareTo(b.getComponentName().getPackageName());
                    }
                });
        // Three apps give three targets: mail, which takes both photos and text, is still offered
        // once.
        assertEquals(3, adapter.getCount());
        ShareTarget chat = adapter.getTarget(0);
        ShareTarget mail = adapter.getTarget(1);
        ShareTarget clipboard = adapter.getTarget(2);
        assertEquals("com.example.chat", chat.getComponentName().getPackageName());
        // The clipboard takes text only: it gets the link, never the photos.
        assertEquals(1, clipboard.getIntents().size());
        assertEquals(ShareMode.LINK, selection.buildShareIntent(clipboard.getIntents()).first);
        // A picked app gets its own explicit copy of the photos' intent.
        Intent mailIntent = selection.buildShareIntent(mail.getIntents()).second;
        // The chosen intent is explicit, naming mail's Compose activity, and keeps the photo
        // action.
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Compose"), mailIntent.getComponent());
        assertEquals(Intent.ACTION_SEND, mailIntent.getAction());
    }
}

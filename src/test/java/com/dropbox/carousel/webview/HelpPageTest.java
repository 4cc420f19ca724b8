/*
 * Opens the drawer's HELP item on a signed-in phone and checks that a WebViewActivity titled Help
 * loads the help page with an hl=en language parameter.
 */
package com.dropbox.carousel.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;


import app.nav.NavigationItem;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/** Help in the main screen's drawer opens the help page in the app's web view, in the user's language. */
@RunWith(PhoneRunner.class)
public class HelpPageTest {
    @Test
    public void drawerHelpOpensTheLocalizedHelpPage() {
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        ListView drawer = (ListView) phone.view("nav_drawer_list");
        // Searches positions until HELP is found; there is no bound, so the drawer must contain
        // HELP.
        int help = 0;
        while (drawer.getItemAtPosition(help) != NavigationItem.HELP) {
            help++;
        }
        // A null view is enough for performItemClick here; the position and id select the item.
        drawer.performItemClick(null, help, drawer.getItemIdAtPosition(help));
        WebViewActivity page = (WebViewActivity) phone.settle();

        assertEquals("Help", page.getSupportActionBar().getTitle().toString());
        // The web view is the first child of the activity's content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // hl=en follows from the test's English locale.
        assertEquals("https://example.com/help?hl=en", shadowOf(web).getLastLoadedUrl());
    }
}

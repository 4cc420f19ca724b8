/*
 * Drives the app through the PhoneRunner harness. It signs in, clicks the drawer row for hidden
 * photos, waits for the resulting screen, and checks its activity class, action bar title and
 * empty-state text.
 */
package app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.dropbox.carousel.settings.HiddenPhotosActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/** The drawer's "Hidden photos" opens that screen under its title (with no photo hidden yet). */
@RunWith(PhoneRunner.class)
public class HiddenPhotosFromDrawerTest {
    @Test
    public void hiddenPhotosOpensWithItsTitle() throws Exception {
        Phone phone = new Phone();
        phone.signIn("someone@example.com");
        ListView drawer = (ListView) phone.view("nav_drawer_list");
        // The row's list position is the item's enum ordinal plus the header count, so
        // NavigationItem's order must match the drawer's rows.
        int position = drawer.getHeaderViewsCount() + NavigationItem.HIDDEN_PHOTOS.ordinal();
        drawer.performItemClick(null, position, position);

        AppCompatActivity screen = (AppCompatActivity) phone.settle();
        assertEquals(HiddenPhotosActivity.class, screen.getClass());
        assertEquals("Hidden photos", screen.getSupportActionBar().getTitle().toString());
        List<String> texts = phone.texts();
        // Printing every visible text in the failure message shows what the screen did show.
        assertTrue(texts.toString(), texts.contains("No hidden photos"));
    }
}

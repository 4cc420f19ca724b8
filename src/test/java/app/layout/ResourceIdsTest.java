/*
 * Resolves the ids held in LayoutIds and ViewIds against the application's resources and checks
 * their entry names. An id that no longer matches its resource fails here.
 */
package app.layout;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numeric ids that the code holds resolve to the resources of their names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {
    @Test
    public void heldIdsNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("abc_action_bar_title_item", res.getResourceEntryName(LayoutIds.abc_action_bar_title_item));
        // Checking the type name confirms the id points into layouts, not at a same-named entry of
        // another type.
        assertEquals("layout", res.getResourceTypeName(LayoutIds.abc_action_bar_title_item));
        assertEquals("action_bar_root", res.getResourceEntryName(ViewIds.action_bar_root));
    }
}

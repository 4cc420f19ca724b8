package com.dropbox.carousel.lightbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.view.View;

import com.dropbox.carousel.events.TimelinePhone;
import com.dropbox.carousel.widget.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/** The timeline shows the photos' own thumbnails; tapping one opens the lightbox on it, and a swipe across shows the next photo of its event; a delete there is undone from the undo bar. */
@RunWith(PhoneRunner.class)
public class LightboxJobTest {
    @Test
    public void tappedPhotoOpensAndSwipesToTheNext() throws Exception {
        Phone phone = TimelinePhone.signedIn(3);
        List<PhotoView> grid = phone.views(PhotoView.class);
        assertEquals(3, grid.size());
        assertNotNull("the grid shows the photo's own thumbnail", grid.get(0).getThumbnailView().getDrawable());

        phone.tap(grid.get(0));
        LightboxPager pager = (LightboxPager) phone.view("lightbox_pager");
        assertTrue(pager.isShown());
        assertEquals(grid.get(0).getPhoto().getId(), pager.getAdapter().getCurrentPhotoId());
        assertEquals(3, pager.getAdapter().getCount());
        phone.swipe(pager, -pager.getWidth() * 0.9f);
        assertEquals(grid.get(1).getPhoto().getId(), pager.getAdapter().getCurrentPhotoId());
        assertEquals("the page after is prepared next", 1, pager.getAdapter().getPendingOffset());
        phone.swipe(pager, -pager.getWidth() * 0.9f);
        assertEquals(grid.get(2).getPhoto().getId(), pager.getAdapter().getCurrentPhotoId());
        assertEquals("past the last page, the one before is prepared", -1, pager.getAdapter().getPendingOffset());
    }

    @Test
    public void deleteInTheLightboxIsUndone() throws Exception {
        Phone phone = TimelinePhone.signedIn(2);
        List<Long> all = TimelinePhone.shown(phone);
        phone.tap(phone.views(PhotoView.class).get(0));
        for (View icon : phone.views(View.class)) {
            if (icon.isShown() && "Delete".contentEquals(String.valueOf(icon.getContentDescription()))) {
                phone.tap(icon);
                break;
            }
        }
        assertEquals(all.subList(1, 2), TimelinePhone.shown(phone));
        phone.tap("undobar_button");
        assertEquals(all, TimelinePhone.shown(phone));
    }
}

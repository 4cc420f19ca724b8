package com.dropbox.carousel.lightbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.dropbox.carousel.events.TimelinePhone;
import com.dropbox.carousel.widget.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/** Tapping a photo of the timeline opens the lightbox on it; a swipe shows the next photo. */
@RunWith(PhoneRunner.class)
public class LightboxJobTest {
    @Test
    public void tappedPhotoOpensAndSwipesToTheNext() throws Exception {
        Phone phone = TimelinePhone.signedIn(3);
        List<PhotoView> grid = phone.views(PhotoView.class);
        assertEquals(3, grid.size());

        phone.tap(grid.get(0));
        LightboxPager pager = (LightboxPager) phone.view("lightbox_pager");
        assertTrue(pager.isShown());
        assertEquals(grid.get(0).getPhoto().getId(), pager.getAdapter().getCurrentPhotoId());

        phone.swipe(pager, -pager.getWidth() / 2f);
        assertEquals(grid.get(1).getPhoto().getId(), pager.getAdapter().getCurrentPhotoId());
    }
}

/*
 * Exercises the lightbox opened from the timeline grid: paging with swipes and the adapter's
 * pending offset, the upload indicator after reopening, delete with undo, and video playback.
 * Video clips are a few fixed bytes placed in the camera roll, and ShadowMediaPlayer is told each
 * clip lasts 5000 ms. This lets play, pause and end of clip be checked through
 * LightboxVideoView.isPlaying. The last test frees the clip with free up space and checks that
 * playback reads the account's copy, byte for byte equal to the original.
 */
package com.dropbox.carousel.lightbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import android.net.Uri;
import android.view.View;

import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.events.TimelinePhone;
import com.dropbox.carousel.mass_delete.MassDeleteActivity;
import com.dropbox.carousel.settings.CameraUploadSettings;
import com.dropbox.carousel.settings.SettingsPhone;
import com.dropbox.carousel.widget.PhotoView;

import dalnoria.db1150200.analytics.EntryPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import start.Phone;
import start.PhoneRunner;

/**
 * The timeline shows the photos' own thumbnails; tapping one opens the lightbox on it (the photo's
 * own file, full size), and a swipe across shows the next photo of its event; a delete there is
 * undone from the undo bar; a camera-roll video plays from its file, pauses with its controls shown
 * and plays again after its end; once free up space took its file, it plays from the account's copy
 * (which is no picture for the grid).
 */
@RunWith(PhoneRunner.class)
public class LightboxJobTest {
    @Test
    public void tappedPhotoOpensAndSwipesToTheNext() throws Exception {
        Phone phone = TimelinePhone.signedIn(3);
        List<PhotoView> grid = phone.views(PhotoView.class);
        assertEquals(3, grid.size());
        // The photos placed by signedIn are real files, so the grid has a drawable decoded from
        // them.
        assertNotNull("the grid shows the photo's own thumbnail", grid.get(0).getThumbnailView().getDrawable());

        phone.tap(grid.get(0));
        LightboxPager pager = (LightboxPager) phone.view("lightbox_pager");
        assertTrue(pager.isShown());
        assertEquals(grid.get(0).getPhoto().getId(), pager.getAdapter().getCurrentPhotoId());
        assertEquals(3, pager.getAdapter().getCount());
        LightboxImageView shownImage = pager.getAdapter().getCurrentPage().getImage();
        // Width and height are joined as "WxH", so a mismatch shows both numbers.
        assertEquals("the page shows the photo's own file, full size (64x48)", "64x48",
                shownImage.getContentWidth() + "x" + shownImage.getContentHeight());
        // A negative distance drags leftward toward the next photo, and 0.9 of the width is far
        // enough to turn the page.
        phone.swipe(pager, -pager.getWidth() * 0.9f);
        assertEquals(grid.get(1).getPhoto().getId(), pager.getAdapter().getCurrentPhotoId());
        // An offset of +1 means the following page is prepared; on the last page there is none, so
        // the offset turns to -1, the page before.
        assertEquals("the page after is prepared next", 1, pager.getAdapter().getPendingOffset());
        phone.swipe(pager, -pager.getWidth() * 0.9f);
        assertEquals(grid.get(2).getPhoto().getId(), pager.getAdapter().getCurrentPhotoId());
        assertEquals("past the last page, the one before is prepared", -1, pager.getAdapter().getPendingOffset());
    }

    @Test
    public void aPhotoClosedBackToTheGridKeepsItsIndicator() throws Exception {
        Phone phone = TimelinePhone.signedIn(2);
        TimelinePhone.pastTheTour(phone);
        List<PhotoView> grid = phone.views(PhotoView.class);
        phone.tap(grid.get(0));
        LightboxPager pager = (LightboxPager) phone.view("lightbox_pager");
        phone.back();
        // Opened again on the next photo and swiped back to the first.
        phone.tap(grid.get(1));
        // A positive distance drags rightward, back to the photo before.
        phone.swipe(pager, pager.getWidth() * 0.9f);
        assertEquals(grid.get(0).getPhoto().getId(), pager.getAdapter().getCurrentPhotoId());
        // Alpha must be exactly 1 (delta 0), meaning fully shown.
        assertEquals("the photo's upload indicator shows again", 1f,
                pager.getAdapter().getCurrentPage().getLocalIndicatorContainer().getAlpha(), 0f);
    }

    @Test
    public void deleteInTheLightboxIsUndone() throws Exception {
        Phone phone = TimelinePhone.signedIn(2);
        List<Long> all = TimelinePhone.shown(phone);
        phone.tap(phone.views(PhotoView.class).get(0));
        // The delete icon is found by its content description among shown views, and the first
        // match is tapped.
        for (View icon : phone.views(View.class)) {
            if (icon.isShown() && "Delete".contentEquals(String.valueOf(icon.getContentDescription()))) {
                phone.tap(icon);
                break;
            }
        }
        assertEquals(all.subList(1, 2), TimelinePhone.shown(phone));
        phone.tap("undobar_button");
        assertEquals(all, TimelinePhone.shown(phone));
        // Two files were placed and two remain, unlike the grid delete in SelectionActionsTest.
        assertEquals("the undone photo keeps its file", 2, TimelinePhone.cameraRoll().length);
    }

    @Test
    public void aCameraRollVideoPlaysFromItsFile() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        // The clip's length comes from the media info given to the player below, not from these
        // bytes.
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'});
        // placeInCameraRoll returns the files where they were placed, and the video's URI must
        // match that path.
        File placed = Phone.placeInCameraRoll(Collections.singletonList(clip)).get(0);
        // The phone's player reads the clip's length (5 s) from the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(placed.getPath())), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // signedIn(1) adds one photo besides the clip, so the cell to tap is found by getIsVideo.
        Phone phone = TimelinePhone.signedIn(1);
        for (PhotoView cell : phone.views(PhotoView.class)) {
            if (cell.getPhoto() != null && cell.getPhoto().getIsVideo()) {
                phone.tap(cell);
                break;
            }
        }
        LightboxPage page = ((LightboxPager) phone.view("lightbox_pager")).getAdapter().getCurrentPage();
        LightboxVideoView video = page.getVideo();
        // Before free up space, the video plays from its camera-roll file.
        assertEquals(Uri.parse(placed.getPath()), video.mUri);
        phone.tap("lightbox_page_play");
        assertTrue("the clip plays", video.isPlaying());
        phone.tap("lightbox_page_pause");
        assertFalse("the clip pauses", video.isPlaying());
        // A tap on the paused page shows the chrome with the controls: 4 s left of the clip's 5 s
        // (the player read its length from the file) at their tick after the first second.
        phone.tap(page.getScalingScrollingContainer());
        assertTrue(phone.texts().toString(), phone.texts().contains("- 00:04"));
        phone.tap("lightbox_page_play");
        // 5000 ms of frames runs past the clip's end, whatever position the pause left.
        phone.frames(5000);
        assertFalse("the clip played to its end", video.isPlaying());
        // Play after the end starts the clip again.
        phone.tap("lightbox_page_play");
        assertTrue("the clip plays again", video.isPlaying());
    }

    @Test
    public void aFreedVideoPlaysFromTheAccountsCopy() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'});
        File placed = Phone.placeInCameraRoll(Collections.singletonList(clip)).get(0);
        // Every source gets the 5000 ms info here, because the path of the account's copy is not
        // known in advance.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        CarouselBaseUserActivity screen = (CarouselBaseUserActivity) phone.screen();
        // photos_and_videos puts the clip in the backup, so free up space can remove its file.
        CameraUploadSettings.applyAutomaticBackup("photos_and_videos", screen.getCollectionsManager(), screen);
        SettingsPhone.open(phone, MassDeleteActivity.createIntent(RuntimeEnvironment.getApplication(), EntryPoint.SETTINGS));
        phone.tap("main_delete_button");
        phone.tap("success_done_button");
        phone.back();

        assertFalse(placed.exists());
        PhotoView cell = phone.views(PhotoView.class).get(0);
        // A null drawable shows the video's account copy was not decoded as a picture.
        assertNull("a video's copy is not decoded as a picture", cell.getThumbnailView().getDrawable());
        phone.tap(cell);
        LightboxVideoView video = ((LightboxPager) phone.view("lightbox_pager")).getAdapter().getCurrentPage().getVideo();
        phone.tap("lightbox_page_play");
        assertTrue("the freed clip plays", video.isPlaying());
        // The temporary original still exists, so its bytes can be compared with the file at the
        // video's URI path.
        assertArrayEquals("from the account's copy", Files.readAllBytes(clip.toPath()),
                Files.readAllBytes(new File(video.mUri.getPath()).toPath()));
    }
}

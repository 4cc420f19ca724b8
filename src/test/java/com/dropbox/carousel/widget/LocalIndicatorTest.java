/*
 * Inflates the local_indicator layout, sets upload states on it and reads which of its four parts
 * are visible after each. set() turns an age in milliseconds into an elapsedRealtime timestamp, so
 * a state can look as if its time was recorded that long ago. The finished-upload checks use these
 * ages to find where the finished timeline still shows and where it has ended. copyStateTo is
 * checked against a second inflated copy.
 */
package com.dropbox.carousel.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;

import com.dropbox.carousel.R;
import com.dropbox.carousel.model.UploadItemState;
import com.dropbox.carousel.model.UploadStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A thumbnail's upload indicator: one part per upload state, and a finished upload's timeline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalIndicatorTest {
    private final LocalIndicator indicator = (LocalIndicator) LayoutInflater.from(
            RuntimeEnvironment.getApplication()).inflate(R.layout.local_indicator, null);

    private String shown() {
        // The result starts with "gone" when the indicator itself is not visible, so "gone" alone
        // means the indicator and all four parts are hidden. Each visible part is appended,
        // space-separated, in the order of ids.
        StringBuilder out = new StringBuilder(indicator.getVisibility() == View.VISIBLE ? "" : "gone");
        int[] ids = {R.id.upload_blocked, R.id.upload_idle, R.id.upload_progress_container, R.id.upload_finished};
        String[] names = {"blocked", "idle", "progress", "finished"};
        for (int i = 0; i < ids.length; i++) {
            if (indicator.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                out.append(out.length() > 0 ? " " : "").append(names[i]);
            }
        }
        return out.toString();
    }

    private void set(UploadStatus status, Long millisAgo, double progress) {
        // A null age gives a null time, as the blocked and already-on-server states use.
        Long at = millisAgo == null ? null : SystemClock.elapsedRealtime() - millisAgo;
        indicator.setUploadState(new UploadItemState(status, at, progress));
    }

    @Test
    public void eachStateShowsItsOwnPart() {
        set(UploadStatus.BLOCKED, null, 0);
        assertEquals("blocked", shown());
        set(UploadStatus.ENQUEUED, 500L, 0);
        assertEquals("idle", shown());
        set(UploadStatus.IN_PROGRESS, 500L, 0.25);
        assertEquals("progress", shown());
        CircularProgressView progress = (CircularProgressView) indicator.findViewById(R.id.upload_progress);
        assertEquals(0.25f, progress.getProgress(), 0.001f);
        set(UploadStatus.ALREADY_ON_SERVER, null, 0);
        // An upload already on the server hides the whole indicator.
        assertEquals("gone", shown());
    }

    @Test
    public void aFinishedUploadFillsHoldsThenLeaves() {
        HorizontalProgressView bar = (HorizontalProgressView) indicator.findViewById(R.id.upload_finished);
        set(UploadStatus.FINISHED, 400L, 1);
        assertEquals("progress finished", shown());
        assertEquals(1f, bar.getProgress(), 0.001f);
        // A copy (the lightbox's) shows the same.
        LocalIndicator copy = (LocalIndicator) LayoutInflater.from(
                RuntimeEnvironment.getApplication()).inflate(R.layout.local_indicator, null);
        indicator.copyStateTo(copy);
        assertEquals(1f, ((HorizontalProgressView) copy.findViewById(R.id.upload_finished)).getProgress(), 0.001f);
        assertEquals(View.VISIBLE, copy.findViewById(R.id.upload_progress_container).getVisibility());

        // Rebound mid scale-out it is still shown, afterwards it is gone.
        set(UploadStatus.FINISHED, 650L, 1);
        // The timeline ends between 650 and 700 ms after the finish time: at 650 both parts still
        // show, and at 700 the indicator is gone.
        assertEquals("progress finished", shown());
        set(UploadStatus.FINISHED, 700L, 1);
        assertEquals("gone", shown());
    }
}

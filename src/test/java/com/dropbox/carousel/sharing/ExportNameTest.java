package com.dropbox.carousel.sharing;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

/** The document name an export offers: the kind, the local time the photo was taken, its extension. */
public class ExportNameTest {
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void namedFromTheTimeTakenWithTheFilesExtension() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        Calendar taken = Calendar.getInstance();
        taken.clear();
        taken.set(2015, Calendar.FEBRUARY, 14, 9, 30, 5);
        long ms = taken.getTimeInMillis();

        assertEquals("IMG_20150214_093005.jpg", ExportLoaderCallbacks.exportName(ms, false, ".jpg"));
        assertEquals("IMG_20150214_093005.png", ExportLoaderCallbacks.exportName(ms, false, "png"));
        assertEquals("VID_20150214_093005.mov", ExportLoaderCallbacks.exportName(ms, true, ".mov"));
        // No extension known (no camera-roll file, no server answer): the kind's usual one.
        assertEquals("IMG_20150214_093005.jpg", ExportLoaderCallbacks.exportName(ms, false, null));
        assertEquals("VID_20150214_093005.mp4", ExportLoaderCallbacks.exportName(ms, true, ""));

        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("IMG_20150214_083005.jpg", ExportLoaderCallbacks.exportName(ms, false, ".jpg"));
    }
}

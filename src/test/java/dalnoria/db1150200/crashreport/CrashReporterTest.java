/*
 * Checks how the crash reporter treats files in the app's files directory. A reported warning is
 * saved as a file ending in .stacktrace.xx, and an upload pass keeps an unrelated file, deletes a
 * .stacktrace file without that ending and keeps a typed report it could not send. A second check
 * builds a reporter through reflection and confirms that an error from the sync library is logged
 * as ERROR.
 */
package dalnoria.db1150200.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Saved reports: which files count as reports, which get dropped, and which wait for a later run. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReporterTest {
    @Test
    public void uploadPassesOverOtherFilesDropsReportsWithoutTypeAndKeepsUnsentOnes() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        CrashReporterHandle handle = CrashReporter.install(app, "key", new VersionProvider() {
            @Override
            public String getVersion() {
                return "1.0";
            }
        });
        // Reporting a warning writes one saved report into the files directory, as the next
        // assertion counts.
        handle.exceptionReporter.reportWarning("while testing", new IllegalStateException("boom"));
        File dir = app.getFilesDir();
        FilenameFilter saved = new FilenameFilter() {
            @Override
            public boolean accept(File d, String name) {
                return name.endsWith(".stacktrace.xx");
            }
        };
        assertEquals(1, dir.listFiles(saved).length);

        File notes = write(new File(dir, "notes.txt"), "not a report\n");
        // Named like a report but without the suffix the saved reports carry, so the upload pass
        // treats it as untyped.
        File untyped = write(new File(dir, "1.0-5.stacktrace"), "9\nmodel\n0\ndevice\n");

        // The upload host never resolves, so the typed report stays for a later run.
        handle.crashReporter.uploadStackTraces();

        assertTrue(notes.exists());
        // notes.txt is not a report and is left alone, while the untyped report is deleted.
        assertFalse(untyped.exists());
        assertEquals(1, dir.listFiles(saved).length);
    }

    @Test
    public void aSyncLibraryErrorIsSavedAsAnErrorNotACrash() throws Exception {
        // install() runs once per process, so this reporter is made directly.
        Constructor<CrashReporter> make = CrashReporter.class.getDeclaredConstructor(Context.class, String.class, VersionProvider.class);
        // setAccessible lets the test call the constructor whatever its access level.
        make.setAccessible(true);
        // The version provider is null here; logError reaches the reporter through the adapter.
        new SyncCallbackAdapter(make.newInstance(RuntimeEnvironment.getApplication(), "key", null))
                .logError("sync", "ordinary failure", new IllegalStateException("boom"));
        // The first log line under the reporter's class name must name the kind as ERROR rather
        // than a crash.
        assertEquals("Outputting exception to log: ERROR", ShadowLog.getLogsForTag(CrashReporter.class.getName()).get(0).msg);
    }

    private static File write(File file, String text) throws IOException {
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return file;
    }
}

/*
 * Finds the current process's name by matching its pid in the ActivityManager list of running app
 * processes. If no entry matches, it falls back to the first line of /proc/self/cmdline, and it
 * returns null when that read fails or yields no line.
 */
package dalnoria.db1150200.process;

import android.app.ActivityManager;
import android.content.Context;

import dalnoria.db1150200.io.FileLines;
import dalnoria.db1150200.io.LineCursor;

import java.io.File;
import java.io.IOException;

public class ProcessNameReader {

    private final Context context;

    public ProcessNameReader(Context context) {
        this.context = context;
    }

    public String getProcessName() {
        int pid = android.os.Process.myPid();

        ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }

        // Fall back to the command line of the current process.
        LineCursor processName = null;
        try {
            processName = FileLines.openLines(new File("/proc/self/cmdline"));
            // String.trim strips leading and trailing characters up to U+0020, which includes the
            // NUL separators found in cmdline.
            return processName.hasNext()?processName.nextLine().trim():null;
        } catch (IOException e) {
            return null;
        } finally {
            LineCursor.closeQuietly(processName);
        }
    }
}

/*
 * Classifies media file paths as screenshots or camera captures using substring and regex tests.
 * The scan for new media folders uses the combined check to skip such paths.
 */
package dalnoria.db1150200.cameraroll;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CameraPathUtils {
    private static final String TAG = CameraPathUtils.class.getName();
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE, so a segment such as /DCIM/ or /MyCamera/ matches. The
     * slashes on both sides make the pattern match a whole path segment.
     */
    private static final Pattern cameraFolderPattern = Pattern.compile("/(dcim|[^/]*camera[^/]*)/", 2);

    public static boolean isScreenshot(String path) {
        return path.contains("/Pictures/Screenshots/");
    }

    public static boolean isCameraFolder(String path) {
        Matcher matcher = cameraFolderPattern.matcher(path);
        boolean match = !matcher.find() ? false : !path.contains("com.dropbox") && !path.contains("/Camera Uploads/") && !path.contains("/cloudagent/cache/root/") && !path.contains("/.BestPic/") && !path.contains("/PersonalFolder/");
        return match;
    }

    public static boolean isScreenshotOrCamera(String path) {
        return isScreenshot(path) || isCameraFolder(path);
    }

}

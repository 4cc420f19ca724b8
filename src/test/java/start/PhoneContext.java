/*
 * Robolectric shadow of the context implementation that answers permission checks the way a phone
 * does after install. For the app's own uid, a permission the manifest requests counts as granted
 * unless it is in NOT_AT_INSTALL. checkPermission asks the default shadow first and overrides only
 * a denial. requested reads the manifest's permission list through the package manager of the real
 * context.
 */
package start;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The phone has granted the app, at its install, the permissions its manifest asks for, but for
 * those the user grants at run time (the app asks; start.Phone answers "Allow") and the special
 * ones a user turns on in the settings. Robolectric grants none by itself.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class PhoneContext extends ShadowContextImpl {
    /**
     * Run-time and settings permissions: these are never granted here, even when the manifest
     * requests them.
     */
    private static final Set<String> NOT_AT_INSTALL = new HashSet<>(Arrays.asList(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
            Manifest.permission.BODY_SENSORS, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.WRITE_SETTINGS));

    @RealObject
    private Context context;

    @Override
    @Implementation
    protected int checkPermission(String permission, int pid, int uid) {
        int granted = super.checkPermission(permission, pid, uid);
        // Example: the manifest requests INTERNET and super denies it for this uid, so INTERNET is
        // granted. CAMERA stays denied. Other uids keep super's answer.
        if (granted != PackageManager.PERMISSION_GRANTED && uid == Process.myUid()
                && !NOT_AT_INSTALL.contains(permission) && requested(permission)) {
            return PackageManager.PERMISSION_GRANTED;
        }
        return granted;
    }

    private boolean requested(String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // A null array means the manifest requests nothing, so the result is false.
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager does not know the package, nothing counts as requested, so
            // super's answer stands.
            return false;
        }
    }
}

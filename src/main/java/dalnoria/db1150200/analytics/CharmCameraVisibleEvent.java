package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class CharmCameraVisibleEvent extends c {
    public CharmCameraVisibleEvent setPackagesInCameraProcess(String packagesInCameraProcess) {
        // One string passed as given; any joining of several package names is left to the caller.
        this.a("packages_in_camera_process", packagesInCameraProcess);
        return this;
    }

    @Override
    public void a(cb account) {
        // Keep identical to the name in the overload below.
        this.a("event", "charm.camera_became_visible");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "charm.camera_became_visible");
        super.a(account, provider);
    }
}

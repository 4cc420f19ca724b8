package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class AppObjectStartupFinishedEvent extends c {
    public AppObjectStartupFinishedEvent setTimeInAppObjStartupMs(double timeInAppObjStartupMs) {
        // Double.toString keeps the fraction: 87.5 ms is sent as "87.5".
        this.a("time_in_app_obj_startup_ms", Double.toString(timeInAppObjStartupMs));
        return this;
    }

    @Override
    public void a(cb account) {
        // Must match the overload below.
        this.a("event", "app.toplevel_app_object_startup_finished");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "app.toplevel_app_object_startup_finished");
        super.a(account, provider);
    }
}

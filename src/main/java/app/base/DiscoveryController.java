package app.base;

import dalnoria.db1150200.lifecycle.DiscoveryLifecycle;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.dropbox.carousel.base.CarouselBaseActivity;

/**
 * Sets up the discovery manager.
 * <p/>
 * <p>Registers a listener with the discovery manager on start</p>
 * <p>Unregisters it and destroys the discovery manager on stop</p>
 */
public class DiscoveryController extends DiscoveryLifecycle {
    private static final String LOG_TAG = DiscoveryController.class.getName();

    private final DiscoveryManagerListener listener;

    final CarouselBaseActivity activity;

    public DiscoveryController(CarouselBaseActivity activity) {
        this.listener = new DeviceDiscoveryListener(this);
        this.activity = activity;
        activity.addListener(LOG_TAG, this);
    }

    /**
     * init must precede getInstance. The listener is added before start so that devices found
     * right away are reported.
     */
    @Override
    public void onStart() {
        DiscoveryManager.init(activity.getApplicationContext());
        DiscoveryManager discoveryManager = DiscoveryManager.getInstance();
        discoveryManager.addListener(listener);
        discoveryManager.start();
    }

    /**
     * Stops discovery before removing the listener, then destroys the shared manager. onStart must
     * run again, including init, before it is used.
     */
    @Override
    public void onStop() {
        DiscoveryManager discoveryManager = DiscoveryManager.getInstance();
        discoveryManager.stop();
        discoveryManager.removeListener(listener);
        DiscoveryManager.destroy();
    }
}

/*
 * Reports each newly discovered device as an analytics event, sent through the sync context of the
 * activity held by DiscoveryController. Update, removal and failure callbacks do nothing. The
 * activity field is read only when a device arrives, not at construction, so it does not matter
 * that the controller creates this listener before setting that field.
 */
package app.base;

import dalnoria.db1150200.analytics.RemoteDisplayDeviceDetectedEvent;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;

import org.json.JSONArray;

class DeviceDiscoveryListener implements DiscoveryManagerListener {
    final DiscoveryController controller;

    DeviceDiscoveryListener(DiscoveryController controller) {
        this.controller = controller;
    }

    @Override
    public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
        // Capabilities are sent as a single JSON array string built from the device's capability
        // collection.
        new RemoteDisplayDeviceDetectedEvent()
                .setUniqueId(device.getId())
                .setModelName(device.getModelName())
                .setCapabilities(new JSONArray(device.getCapabilities()).toString())
                .submit(controller.activity.getSyncContext());
    }

    @Override
    public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {

    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {

    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {

    }
}

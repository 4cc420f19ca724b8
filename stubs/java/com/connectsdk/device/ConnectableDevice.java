package com.connectsdk.device;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Connect SDK's device (not served by any registry): a display device found on the
 * network, with its id, model and the capabilities it offers.
 */
public class ConnectableDevice {
    private final String id;
    private final String modelName;
    private final List<String> capabilities;

    public ConnectableDevice(String id, String modelName, List<String> capabilities) {
        this.id = id;
        this.modelName = modelName;
        this.capabilities = new ArrayList<String>(capabilities);
    }

    public String getId() {
        return id;
    }

    public String getModelName() {
        return modelName;
    }

    public List<String> getCapabilities() {
        return capabilities;
    }
}

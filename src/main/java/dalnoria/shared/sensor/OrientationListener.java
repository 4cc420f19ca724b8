package dalnoria.shared.sensor;

/**
 * Told by OrientationSensor when the device is shaken.
 */
public interface OrientationListener {
    void onShake();
}

package dalnoria.shared.sensor;

/**
 * Told when the device is shaken.
 */
public interface OrientationListener {
    void onShake();
}

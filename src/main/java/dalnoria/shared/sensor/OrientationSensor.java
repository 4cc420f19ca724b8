/*
 * Turns accelerometer readings into shake notifications. start registers this object with the
 * given SensorManager; each reading's overall magnitude is converted to multiples of standard
 * gravity, and any reading above the threshold calls the listener's onShake. stop unregisters and
 * forgets the manager. One physical shake can span several readings, so onShake may be called more
 * than once for it.
 */
package dalnoria.shared.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer between start and stop and reports a shake: an acceleration above
 * 2.7 g.
 */
public class OrientationSensor implements SensorEventListener {
    private static final float SHAKE_THRESHOLD_G = 2.7f;

    private final OrientationListener listener;
    private SensorManager sensorManager;

    public OrientationSensor(OrientationListener listener) {
        this.listener = listener;
    }

    /**
     * The manager is kept even when the device has no accelerometer, so a later stop still reaches
     * unregisterListener.
     */
    public void start(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Clearing the field makes a second stop, or a stop before any start, do nothing.
     */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Dividing by GRAVITY_EARTH (about 9.81 m/s²) puts each axis in g. A device at rest reads
        // about 1 g in total, while 30 m/s² on one axis gives about 3.06 g, which passes 2.7.
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        if (Math.sqrt(gX * gX + gY * gY + gZ * gZ) > SHAKE_THRESHOLD_G) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

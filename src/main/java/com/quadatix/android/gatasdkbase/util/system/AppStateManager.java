/*
 * Records the latest reading of three sensors as comma-joined strings in public volatile fields
 * that other threads may read. onResume looks up each sensor and registers this one listener for
 * those the device has; onPause unregisters it from all of them at once. While paused the last
 * readings are kept, not cleared, and a field stays null until its sensor first reports.
 */
package com.quadatix.android.gatasdkbase.util.system;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The last readings ("x,y,z") of the magnetometer, accelerometer and gyroscope, taken while the
 * game is in front.
 */
public class AppStateManager implements SensorEventListener {
    private static AppStateManager instance;
    public volatile String magnetometer;
    public volatile String accelerometer;
    public volatile String gyroscope;
    private SensorManager sensorManager;

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    public void onResume(Context context) {
        // The manager is kept so onPause can unregister; onPause before any onResume does nothing.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[]{Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void onPause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each of the three types reports at least three values, joined as x,y,z, for example
        // "0.1,9.8,0.2".
        String reading = event.values[0] + "," + event.values[1] + "," + event.values[2];
        switch (event.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                magnetometer = reading;
                break;
            case Sensor.TYPE_ACCELEROMETER:
                accelerometer = reading;
                break;
            case Sensor.TYPE_GYROSCOPE:
                gyroscope = reading;
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

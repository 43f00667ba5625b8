/*
 * Reports each ambient light reading, marked dark or not, to one listener. setLightSensorEnabled
 * only permits registration. register attaches to the default light sensor once, and only when
 * enabled and when the device has both a sensor service and a light sensor. unregister detaches
 * it. Enabling after register does not register by itself.
 */
package com.google.mlkit.manage;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Watches the light sensor and tells whether it is too dark to scan without the torch. */
public class AmbientLightManager implements SensorEventListener {
    /** Below this many lux the scene counts as dark. */
    private static final float DARK_LUX = 45f;

    public interface OnLightSensorEventListener {
        void onSensorChanged(boolean dark, float lightLux);
    }

    private final SensorManager sensorManager;
    private boolean enabled;
    private boolean registered;
    private OnLightSensorEventListener listener;

    public AmbientLightManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setLightSensorEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnLightSensorEventListener(OnLightSensorEventListener listener) {
        this.listener = listener;
    }

    public void register() {
        // A second register, or one made while disabled, does nothing.
        if (!enabled || registered || sensorManager == null) {
            return;
        }
        Sensor light = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light != null) {
            // Readings arrive at the normal sensor rate until unregister.
            sensorManager.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For a light sensor, values[0] is the illuminance in lux. The comparison is strict: 30
        // lux counts as dark, and 45 does not.
        float lux = event.values[0];
        if (listener != null) {
            listener.onSensorChanged(lux < DARK_LUX, lux);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

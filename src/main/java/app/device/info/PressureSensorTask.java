/*
 * Registers this task as a listener on the default pressure sensor. The first reading that arrives
 * is stored in the session map as pressure, and the listener then unregisters itself. run returns
 * at once, so the value appears later, on the handler's thread. releaseResource unregisters the
 * listener if no reading came. A missing sensor manager or sensor leaves the map unchanged.
 */
package app.device.info;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.Map;

import app.radio.Logger;

/**
 * Puts the first barometer reading (hPa) into the session data as "pressure". Devices without a
 * barometer add nothing.
 */
public class PressureSensorTask extends BaseTask implements SensorEventListener {
    public static final String TAG = "q";
    public final Context context;
    public final Map<String, Object> data;
    public final SensorManager sensorManager;

    public PressureSensorTask(Context context, Map<String, Object> data) {
        this.context = context;
        this.data = data;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void run() {
        if (isStopped() || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (sensor == null) {
            Logger.debug(TAG, "no pressure sensor");
            return;
        }
        // Events arrive on the calling worker thread.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL, new Handler());
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] carries the pressure for this sensor type. An empty array skips storing but
        // still unregisters, so at most one event is ever handled.
        if (event.values != null && event.values.length > 0) {
            data.put("pressure", event.values[0]);
        }
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void releaseResource() {
        Logger.debug(TAG, "releaseResource");
        if (sensorManager != null) {
            // Covers the case where the task is released before any event arrived.
            sensorManager.unregisterListener(this);
        }
    }
}

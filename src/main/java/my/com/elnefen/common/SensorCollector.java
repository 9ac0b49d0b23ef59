/*
 * Listens for accelerometer updates and keeps one byte from each reported float value in a
 * SensorBuffer created with size 128. Callers pull these bytes back through readBytes. Callers
 * call start with a Context to register the listener, and call stop to close the buffer and then
 * unregister. Failures in start or stop are caught and logged.
 */
package my.com.elnefen.common;

import app.auditlog.support.RandomStrings;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import my.com.elnefen.common.buffer.SensorBuffer;

import sspog.SimpleLogger;

public class SensorCollector implements SensorEventListener {
    private final SensorBuffer buffer;
    private SensorManager sensorManager;

    public SensorCollector() {
        RandomStrings.decode(-23, "");
        // Initialize the buffer
        buffer = new SensorBuffer(128);
    }

    public void start(Context context) {
        try {
            SimpleLogger.i(RandomStrings.decode(165, ""), RandomStrings.decode(58, ""));
            sensorManager = (SensorManager) context.getSystemService(RandomStrings.decode(10, ""));
            // getDefaultSensor may return null on devices without an accelerometer; any exception
            // raised here is caught and logged below.
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            SimpleLogger.i(RandomStrings.decode(-16, ""), RandomStrings.decode(168, ""));
        } catch (Exception e) {
            SimpleLogger.e(RandomStrings.decode(-17, ""), e, RandomStrings.decode(551, ""));
        }
    }

    // Sensor events
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        SimpleLogger.d(RandomStrings.decode(2585, ""), RandomStrings.decode(43, ""),
                accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // Just pick sensor events
        if (values != null && values.length > 0) {
            for (float z : values) {
                // Keeps only the lowest 8 bits of the IEEE 754 bit pattern, a value from 0 to 255.
                // For example, 9.81f has bits 0x411CF5C3, which gives 0xC3, or 195. Each event
                // writes one byte per value it reports.
                int byteValue = Float.floatToIntBits(z) & 0xFF;
                buffer.write(byteValue);
            }
        }
    }

    public byte[] readBytes(int size) {
        try {
            // Returns whatever the buffer yields for the requested size, or null when the buffer
            // throws CommonException.
            return buffer.read(size);
        } catch (CommonException e) {
            return null;
        }
    }

    public void stop(Context context) {
        SimpleLogger.i(RandomStrings.decode(5, ""), RandomStrings.decode(5, ""));
        try {
            // If start failed before sensorManager was set, the unregister call throws; the
            // generic catch logs that exception instead of letting it escape.
            buffer.close();
            sensorManager.unregisterListener(this);
        } catch (Exception ex) {
            SimpleLogger.e(RandomStrings.decode(6, ""), ex, RandomStrings.decode(17, ""));
        }
    }
}

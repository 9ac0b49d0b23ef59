/*
 * SensorCollector keeps at most 128 single bytes taken from sensor readings; a read of 200 returns
 * all it holds and leaves nothing, and after stop a read returns null. The test feeds values whose
 * bit patterns end in known bytes and checks which survive.
 */
package my.com.elnefen.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

// a plain Application: these SDK parts run without the app's start-up
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SensorCollectorTest {

    @Test
    public void keepsTheLowByteOfTheLatest128Readings() {
        SensorCollector collector = new SensorCollector();
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 44; i++) {
            // Each bit pattern is 1.0's with its low byte set to the running count 3*i + k, so the
            // 132 values carry the bytes 0 to 131 in order.
            collector.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer,
                    new float[]{Float.intBitsToFloat(0x3F800000 | 3 * i), Float.intBitsToFloat(0x3F800000 | 3 * i + 1),
                            Float.intBitsToFloat(0x3F800000 | 3 * i + 2)}).build());
        }
        byte[] bytes = collector.readBytes(200);
        assertEquals(128, bytes.length);
        // Only the newest 128 of 132 bytes are kept, so the first is 4 and the last 131, which as
        // a signed byte is -125.
        assertEquals(4, bytes[0]);
        assertEquals((byte) 131, bytes[127]);
        // The read of 200 took everything, so the next read gives an empty array, not null.
        assertArrayEquals(new byte[0], collector.readBytes(4));
        collector.stop(null);
        assertNull(collector.readBytes(4));
    }
}

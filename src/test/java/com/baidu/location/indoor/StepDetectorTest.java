/*
 * Runs the detector against accelerometer events sent in real time under Robolectric. The test
 * registers an accelerometer with the shadow sensor manager and checks the count before and after
 * the start call. It then feeds a still phase and a steady bounce, stops the detector, and checks
 * both the count and that its listener is gone. The feed follows the wall clock, so the test takes
 * about five and a half seconds.
 */
package com.baidu.location.indoor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.obvovik.client.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stray Baidu step detector n, fed by a simulated accelerometer in real time (its timer works every 30 ms). */
public class StepDetectorTest extends AppTest {

    /** Accelerometer events every 10 ms for ms milliseconds: gravity plus a bounce of this amplitude at this rate. */
    private static void feed(ShadowSensorManager sensors, Sensor accelerometer, long ms, double amplitude, double hz) throws InterruptedException {
        // The real clock is used, not a simulated one, so that the detector's own timer sees the
        // samples spaced out as they would be on a device.
        long start = System.currentTimeMillis();
        // t is read back from the clock, so the number of samples depends on how long each sleep
        // really takes; the loop ends once ms have passed.
        for (long t = 0; t < ms; t = System.currentTimeMillis() - start) {
            // With amplitude 0, z stays at gravity; with amplitude 3 at 1.5 Hz it swings between
            // about 6.8 and 12.8.
            float z = (float) (SensorManager.GRAVITY_EARTH + amplitude * Math.sin(2 * Math.PI * hz * t / 1000.0));
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0.2f, 0.4f, z})
                    .setTimestamp(t * 1000000L).build());
            Thread.sleep(10);
        }
    }

    @Test
    public void countsOneStepForEachBounceOfAWalk() throws InterruptedException {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf(manager);
        sensors.addSensor(accelerometer);
        // The callback does nothing, because the test reads only the count.
        n detector = new n(RuntimeEnvironment.getApplication(), (length, rawHeading, heading, time) -> {
        });
        assertEquals(-1, detector.d()); // no samples yet
        detector.a();
        assertTrue(sensors.hasListener(detector.b, accelerometer));

        feed(sensors, accelerometer, 1500, 0, 0); // standing still
        assertEquals(0, detector.d());
        feed(sensors, accelerometer, 4000, 3, 1.5); // walking, 1.5 steps a second
        detector.b();
        int steps = detector.d();
        // 4000 ms at 1.5 Hz is 6 bounces; one either way is allowed for where the wave is cut off
        // and for sleep jitter.
        assertTrue("steps: " + steps, steps >= 5 && steps <= 7);
        assertFalse(sensors.hasListener(detector.b));
    }
}

/*
 * Stand-in for the Baidu location SDK's obfuscated class com.baidu.location.indoor.o, written from its one
 * caller, the step detector n: n's sensor listener. Accelerometer events become n's latest acceleration
 * (q) and count as samples (v); orientation events become its latest angles (r: azimuth, pitch, roll).
 * n's timer task (p) then works on these.
 */
package com.baidu.location.indoor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class o implements SensorEventListener {
    private final n mDetector;

    o(n detector) {
        mDetector = detector;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor != null ? event.sensor.getType() : -1;
        if (type == Sensor.TYPE_ACCELEROMETER) {
            synchronized (mDetector) {
                System.arraycopy(event.values, 0, mDetector.q, 0, Math.min(3, event.values.length));
                mDetector.v++;
            }
        } else if (type == Sensor.TYPE_ORIENTATION) {
            synchronized (mDetector) {
                for (int i = 0; i < 3 && i < event.values.length; i++) {
                    mDetector.r[i] = event.values[i];
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

/*
 * Counts steps and estimates step length and heading from phone motion sensors. a() registers the
 * shared listener b on the accelerometer and orientation sensors and schedules a timer task; l()
 * reads the latest acceleration in q and angles in r, keeps rolling magnitude buffers, classifies
 * the device as still or moving, and detects steps from magnitude peaks. Each step updates the
 * count C and heading R and, when enabled, is passed to the listener c with length, raw heading,
 * adjusted heading and time. b() stops it all, and the synchronized getters report defaults while
 * v is below 20.
 */
package com.baidu.location.indoor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.baidu.location.indoor.mapversion.a_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class n {
   // minimum time between two detected steps, in ms
   private int A;
   // offset added to the heading before it is reported
   private float M;
   /**
    * Set by a(boolean); together with k and a_2.b() it makes l() take the heading from a_2.c()[0].
    */
   private boolean l;
   /**
    * Makes k() run only on the first a(true) of a session; b() clears it.
    */
   private boolean m;
   int w;
   /**
    * Warm-up gate: l() does nothing, c() reports 1 and d() reports -1 while this is below 20.
    */
   int v;
   // samples since the last detected step
   private int D;
   private int L;
   private double E;
   /**
    * Lower bound and default for the step length, 0.5.
    */
   private double H;
   /**
    * Upper bound for the step length, 0.85.
    */
   private double J;
   /**
    * Scale factor for the step length formula, 0.42.
    */
   private double K;
   /**
    * Step length of the most recent step.
    */
   private double I;
   /**
    * Drop required by b() before a peak counts as a step, 1.6.
    */
   private double z;
   /**
    * Largest magnitude since the last step; reset to the current magnitude at each step.
    */
   private double F;
   /**
    * Smallest magnitude since the last step; starts at 100 so the first sample lowers it.
    */
   private double G;
   /**
    * Step count, returned by d().
    */
   private int C;
   // ring buffer of the last six magnitudes
   private double[] x;
   /**
    * Next write slot in x, kept in 0..5, so the newest value sits at (y - 1 + 6) % 6.
    */
   private int y;
   /**
    * Time in ms of the last accepted step.
    */
   private long B;
   private final long j = 30L;
   /**
    * Holds N values; i() is true once any of them exceeds 1e-7.
    */
   double[] P;
   int N;
   int O;
   /**
    * Write index into t; wraps to 0 after s samples.
    */
   private int u;
   /**
    * Window length for the motion variance, 31 samples.
    */
   private int s;
   /**
    * Heading of the last step in 0..360; -1 until the first step.
    */
   private double R;
   /**
    * Motion state: 0 still, 1 moving.
    */
   volatile int n;
   /**
    * Motion bits ORed in by a(int), cleared by f() and read by c().
    */
   private int o;
   /**
    * True while sensors are registered and the timer runs; guards a(), b() and l().
    */
   private boolean e;
   SensorManager d;
   private a c;
   /**
    * Gyroscope, requested only when a_2.b() is true.
    */
   private Sensor i;
   private Sensor g;
   Sensor h;
   /**
    * Sampling delay passed to registerListener; the public constructor passes 1.
    */
   private int f;
   float[] q;
   double[] r;
   // low-pass filtered gravity estimate
   private float[] p;
   private double[] t;
   Timer a;
   /**
    * Cleared by k() or by a failed registration; while false, l() never uses the a_2 heading.
    */
   boolean k;
   /**
    * When true, every step is reported to c, not only those using the a_2 heading.
    */
   boolean Q;
   private String S;
   public SensorEventListener b;

   /**
    * Returns the sensor mask built by j(), or null if j() failed.
    */
   protected String h() {
      return this.S;
   }

   // Interpolates between two angles along the shorter arc.
   private double a(double from, double to, double fraction) {
      // Example: from 350, to 10, fraction 0.5 gives diff -340, raised to 20, so the result is
      // 360; the result is not wrapped into 0..360.
      double diff = to - from;
      if (diff < -180.0D) {
         diff += 360.0D;
      } else if (diff > 180.0D) {
         diff -= 360.0D;
      }

      diff = from + fraction * diff;
      return diff;
   }

   // Sample variance of the given values.
   private double a(double[] values) {
      int length = values.length;
      double mean = 0.0D;

      for(int i = 0; i < length; ++i) {
         mean += values[i];
      }

      mean /= (double)length;
      double sum = 0.0D;

      // Divides by length - 1, the sample form; for the 31-value window t that is 30.
      for(int i = 0; i < values.length; ++i) {
         sum += (values[i] - mean) * (values[i] - mean);
      }

      return sum / (double)(length - 1);
   }

   private void a(double value) {
      // Overwrites the oldest of six slots, so x always holds the last six magnitudes.
      this.x[this.y % 6] = value;
      ++this.y;
      this.y %= 6;
   }

   private synchronized void a(int flag) {
      // a(0) leaves o unchanged, so only f() clears bits.
      this.o |= flag;
   }

   // Removes gravity with a low-pass filter and returns the linear acceleration.
   private float[] a(float ax, float ay, float az) {
      float[] linear = new float[3];
      float[] gravity = this.p;
      // Keeps 80% of the old gravity and adds 20% of the new sample; gravity 9.8 with sample 10.8
      // gives 9.8 * 0.8 + 2.16 = 10.0.
      gravity[0] = gravity[0] * 0.8F + 0.19999999F * ax;
      gravity = this.p;
      gravity[1] = gravity[1] * 0.8F + 0.19999999F * ay;
      gravity = this.p;
      gravity[2] = gravity[2] * 0.8F + 0.19999999F * az;
      linear[0] = ax - this.p[0];
      linear[1] = ay - this.p[1];
      linear[2] = az - this.p[2];
      return linear;
   }

   // True if one of the five previous magnitudes exceeds the newest one by more than the given value.
   private boolean b(double minRise) {
      int offset = 1;

      while(true) {
         boolean exceeded = false;
         if (offset > 5) {
            return false;
         }

         // Index of the sample offset places before the newest; with y = 2 the newest is slot 1,
         // and offset 3 gives (2 - 1 + 6 - 3) % 6 = 4, three slots back along 1, 0, 5, 4.
         if (this.x[((this.y - 1 + 6 - offset) % 6 + 6) % 6] - this.x[(this.y - 1 + 6) % 6] > minRise) {
            exceeded = true;
            break;
         }

         ++offset;
      }

      return true;
   }

   public n(Context context, a listener) {
      // The listener is set only after the private constructor, including j(), has finished.
      this(context, 1);
      this.c = listener;
   }

   private n(Context context, int delay) {
      this.k = true;
      this.l = false;
      this.m = false;
      this.n = 1;
      this.o = 1;
      this.p = new float[3];
      this.q = new float[]{0.0F, 0.0F, 0.0F};
      this.r = new double[]{0.0D, 0.0D, 0.0D};
      this.s = 31;
      this.t = new double[this.s];
      this.u = 0;
      this.x = new double[6];
      this.y = 0;
      this.B = 0L;
      this.C = 0;
      this.D = 0;
      this.E = 0.0D;
      this.F = 0.0D;
      this.G = 100.0D;
      this.H = 0.5D;
      this.I = this.H;
      this.J = 0.85D;
      this.K = 0.42D;
      this.L = -1;
      this.M = 0.0F;
      this.N = 20;
      this.O = 0;
      this.P = new double[this.N];
      this.Q = false;
      this.R = -1.0D;
      this.S = null;
      this.b = new o(this);
      this.z = 1.6D;
      this.A = 440;

      // Any failure here is swallowed, leaving d or the sensors null; with no accelerometer, a()
      // never starts the timer.
      try {
         this.d = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
         this.f = delay;
         this.g = this.d.getDefaultSensor(1);
         this.h = this.d.getDefaultSensor(3);
         if (a_2.b()) {
            this.i = this.d.getDefaultSensor(4);
         }

         this.j();
      } catch (Exception e) {
      }
   }

   private void k() {
      this.k = false;
   }

   // Processes the latest sample: updates the motion state and detects steps from magnitude peaks.
   final void l() {
      // Does nothing during warm-up or while stopped.
      if (this.v >= 20) {
         if (this.e) {
            long now = System.currentTimeMillis();
            float[] accel = new float[3];
            // Works on copies so the rest of this call uses one snapshot of q and r.
            System.arraycopy(this.q, 0, accel, 0, 3);
            double[] angles = new double[3];
            System.arraycopy(this.r, 0, angles, 0, 3);
            double magnitude = Math.sqrt((double)(accel[0] * accel[0] + accel[1] * accel[1] + accel[2] * accel[2]));
            this.t[this.u] = magnitude;
            this.a(magnitude);
            ++this.D;
            if (magnitude > this.F) {
               this.F = magnitude;
            } else if (magnitude < this.G) {
               this.G = magnitude;
            }

            ++this.u;
            // Every 31 samples: state 0 is kept only while it already holds and the variance stays
            // below 0.3; any other case sets state 1 and ORs bit 1 into o.
            if (this.u == this.s) {
               this.u = 0;
               double variance = this.a(this.t);
               if (this.n == 0 && variance < 0.3D) {
                  this.a(0);
                  this.n = 0;
               } else {
                  this.a(1);
                  this.n = 1;
               }
            }

            // A step needs more than A = 440 ms since the last one and a drop of more than z from
            // a recent sample; with 12.0 three samples back and 10.2 now, 1.8 > 1.6 accepts it.
            if (now - this.B > (long)this.A && this.b(this.z)) {
               ++this.C;
               this.B = now;
               double heading = angles[0];
               double rawHeading = angles[0];
               boolean mapVersionActive = false;
               if (this.k && this.l && a_2.b()) {
                  heading = a_2.c()[0];
                  if (Double.isNaN(heading) || heading < 0.0D) {
                     heading = angles[0];
                  }

                  mapVersionActive = true;
               }

               // Within 40 samples of the last step, length = 0.42 * fourth root of (max - min),
               // clamped to 0.5..0.85; a swing of 4 gives 0.42 * 1.414 = 0.594; longer gaps use
               // 0.5.
               if (this.D < 40 && this.D > 0) {
                  this.I = this.K * Math.sqrt(Math.sqrt(this.F - this.G));
                  if (this.I > this.J) {
                     this.I = this.J;
                  } else if (this.I < this.H) {
                     this.I = this.H;
                  }
               } else {
                  this.I = this.H;
               }

               // Adds M and corrects once, so 350 + 20 = 370 becomes 10, and -15 becomes 345.
               heading += (double)this.M;
               if (heading > 360.0D) {
                  heading -= 360.0D;
               }

               double normalizedHeading = heading;
               if (heading < 0.0D) {
                  normalizedHeading = heading + 360.0D;
               }

               // Starts the next step window from the current sample.
               this.D = 1;
               this.F = magnitude;
               this.G = magnitude;
               this.R = normalizedHeading;
               if (this.Q || mapVersionActive) {
                  this.c.a(this.I, rawHeading, normalizedHeading, now);
               }
            }

         }
      }
   }

   public void a() {
      if (!this.e) {
         // e is set only when the accelerometer exists.
         if (this.g != null) {
            try {
               this.d.registerListener(this.b, this.g, this.f);
            } catch (Exception e) {
               this.k = false;
            }

            this.a = new Timer("UpdateData", false);
            p task = new p(this);
            // First run after 500 ms, then every 30 ms, on a non-daemon thread.
            this.a.schedule(task, 500L, 30L);
            this.e = true;
         }

         if (this.h != null) {
            try {
               this.d.registerListener(this.b, this.h, this.f);
            } catch (Exception e) {
               this.k = false;
            }
         }
      }

   }

   public void a(boolean enabled) {
      this.l = enabled;
      // Only the first enable per session clears k.
      if (enabled && !this.m) {
         this.k();
         this.m = true;
      }

   }

   public void b() {
      if (this.e) {
         this.e = false;

         try {
            this.d.unregisterListener(this.b);
         } catch (Exception e) {
         }

         this.a.cancel();
         this.a.purge();
         this.a = null;
         // Resetting m lets the next a(true) clear k again.
         this.m = false;
         if (a_2.b()) {
            a_2.a();
         }
      }

   }

   public synchronized int c() {
      // Reports moving (1) during warm-up.
      return this.v < 20 ? 1 : this.o;
   }

   public synchronized int d() {
      return this.v < 20 ? -1 : this.C;
   }

   public double e() {
      return this.R;
   }

   public synchronized void f() {
      // Clears all motion bits; later l() calls set them again.
      this.o = 0;
   }

   public boolean g() {
      return this.l;
   }

   final boolean i() {
      // With all N entries at zero or below 1e-7 this returns false.
      for(int index = 0; index < this.N; ++index) {
         if (this.P[index] > 1.0E-7D) {
            return true;
         }
      }

      return false;
   }

   // Builds a string of '0'/'1' flags, one per tracked sensor type, marking which are present.
   private void j() {
      try {
         List<Sensor> sensors = this.d.getSensorList(-1);
         HashMap<Integer, Integer> typeIndex = new HashMap<Integer, Integer>();
         typeIndex.put(1, 0);
         typeIndex.put(10, 1);
         typeIndex.put(9, 2);
         typeIndex.put(4, 3);
         typeIndex.put(2, 4);
         typeIndex.put(11, 5);
         typeIndex.put(6, 6);
         // Types 14 and 16 are mapped only on API 18 and above, so the mask has 7 or 9 characters.
         if (Build.VERSION.SDK_INT >= 18) {
            typeIndex.put(14, 7);
            typeIndex.put(16, 8);
         }

         int size = typeIndex.size();
         char[] mask = new char[size];

         for(int index = 0; index < size; ++index) {
            mask[index] = '0';
         }

         Iterator<Sensor> iterator = sensors.iterator();

         while(iterator.hasNext()) {
            int type = iterator.next().getType();
            // Unmapped types are skipped; repeated types set the same character again.
            if (typeIndex.get(type) != null) {
               int index = typeIndex.get(type).intValue();
               if (index < size) {
                  mask[index] = '1';
               }
            }
         }

         this.S = new String(mask);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Receives step length, heading before and after the offset, and the step time in ms.
    */
   public interface a {
      void a(double stepLength, double rawHeading, double heading, long time);
   }
}

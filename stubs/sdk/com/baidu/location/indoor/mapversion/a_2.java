/*
 * Stand-in for the Baidu location SDK's obfuscated class com.baidu.location.indoor.mapversion.a_2, as the
 * stray step detector com.baidu.location.indoor.n uses it: the indoor-map heading engine. That engine is
 * not rebuilt here, so it is never active (b() is false), n then takes the heading from its orientation
 * sensor, and c() holds no heading (NaN, which n also reads as "use the sensor"). a() ends a session.
 */
package com.baidu.location.indoor.mapversion;

public class a_2 {
    private static final double[] NO_HEADING = {Double.NaN};

    /** Ends the engine's session. */
    public static void a() {
    }

    /** Whether the engine is active. */
    public static boolean b() {
        return false;
    }

    /** The engine's heading (index 0, degrees). */
    public static double[] c() {
        return NO_HEADING.clone();
    }
}

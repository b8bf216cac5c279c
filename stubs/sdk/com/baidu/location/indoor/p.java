/*
 * Stand-in for the Baidu location SDK's obfuscated class com.baidu.location.indoor.p, written from its one
 * caller, the step detector n: the timer task n schedules every 30 ms, which has n process its latest
 * sensor sample.
 */
package com.baidu.location.indoor;

import java.util.TimerTask;

class p extends TimerTask {
    private final n mDetector;

    p(n detector) {
        mDetector = detector;
    }

    @Override
    public void run() {
        mDetector.l();
    }
}

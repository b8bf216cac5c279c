/*
 * Stand-in for Baidu location's BDAbstractLocationListener (com.baidu.location): receives LocationClient's
 * fixes on the main thread.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}

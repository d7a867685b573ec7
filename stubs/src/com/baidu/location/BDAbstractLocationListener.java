/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the listener base class that
 * LocationClient calls with each fix. The real SDK is native and needs Baidu's servers.
 */
package com.baidu.location;

/**
 * Receives the fixes of a {@link LocationClient}, always on the main thread.
 */
public abstract class BDAbstractLocationListener {

    /** Called with each fix; every listener gets its own copy, so it may change it freely. */
    public abstract void onReceiveLocation(BDLocation location);
}

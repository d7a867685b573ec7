/*
 * Stand-in for the Baidu map SDK base (com.baidu.mapapi): the coordinate types that
 * SDKInitializer.setCoordType accepts.
 */
package com.baidu.mapapi;

public enum CoordType {
    /** Baidu's own datum, latitude/longitude. */
    BD09LL,
    /** China's national datum ("Mars" coordinates). */
    GCJ02
}

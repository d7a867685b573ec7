/*
 * An Application subclass of MultiDexApplication that adds no behaviour.
 */
package com.qk.hotel;

import androidx.multidex.MultiDexApplication;

@Deprecated
public class HotelApplication extends MultiDexApplication {
}

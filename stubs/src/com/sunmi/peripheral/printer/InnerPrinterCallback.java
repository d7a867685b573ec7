/*
 * Stand-in for the Sunmi printer SDK: the connection listener that bindService reports to.
 */
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {

    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}

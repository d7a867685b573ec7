/*
 * Stand-in for the Sunmi printer SDK: a bind or unbind that the device refuses.
 */
package com.sunmi.peripheral.printer;

public class InnerPrinterException extends Exception {

    public InnerPrinterException(String message) {
        super(message);
    }
}

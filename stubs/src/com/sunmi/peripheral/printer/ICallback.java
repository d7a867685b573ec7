/*
 * Stand-in for the Sunmi printer SDK (com.sunmi.peripheral.printer, a device's AIDL printer
 * service): the result callback the service calls back on. Stub is what a caller subclasses.
 */
package com.sunmi.peripheral.printer;

import android.os.Binder;
import android.os.RemoteException;

public interface ICallback {

    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;

    void onPrintResult(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements ICallback {
    }
}

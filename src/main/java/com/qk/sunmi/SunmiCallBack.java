/*
 * Printer-service callback base that silently ignores exception, print-result and string-return
 * notifications, so subclasses only supply onRunResult.
 */
package com.qk.sunmi;

import android.os.RemoteException;

import com.sunmi.peripheral.printer.ICallback;

public abstract class SunmiCallBack extends ICallback.Stub {
    @Override
    public void onRaiseException(int code, String msg) throws RemoteException {
    }

    @Override
    public void onPrintResult(int code, String msg) throws RemoteException {
    }

    @Override
    public void onReturnString(String result) throws RemoteException {
    }
}

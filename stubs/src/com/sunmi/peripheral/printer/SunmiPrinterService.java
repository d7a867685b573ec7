/*
 * Stand-in for the Sunmi printer SDK: the printer service's calls that the app makes.
 */
package com.sunmi.peripheral.printer;

import android.os.RemoteException;

/**
 * Unlike the SDK's AIDL-generated interface, this one does not extend android.os.IInterface.
 */
public interface SunmiPrinterService {

    void printerInit(ICallback callback) throws RemoteException;

    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void setFontSize(float fontSize, ICallback callback) throws RemoteException;

    void printText(String text, ICallback callback) throws RemoteException;

    void printOriginalText(String text, ICallback callback) throws RemoteException;

    void printColumnsString(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign, ICallback callback)
            throws RemoteException;

    void enterPrinterBuffer(boolean clean) throws RemoteException;

    void exitPrinterBuffer(boolean commit) throws RemoteException;

    void commitPrinterBuffer() throws RemoteException;
}

/*
 * Stand-in for the Sunmi printer SDK's InnerPrinterManager. On a Sunmi POS it binds the device's
 * built-in printer service; here the "device" is a printer kept in this class: a bind connects to
 * it on the main thread, what is printed in buffer mode goes on paper when the buffer is
 * committed, and the paper (one line a printed item, with its alignment and size) can be read
 * with paper().
 */
package com.sunmi.peripheral.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InnerPrinterManager {

    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    private final Printer printer = new Printer();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, final InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) {
            throw new InnerPrinterException("no context or callback");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(printer));
        return true;
    }

    public boolean unBindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) {
            throw new InnerPrinterException("no context or callback");
        }
        return true;
    }

    /** What the printer has put on paper so far. */
    public List<String> paper() {
        synchronized (printer) {
            return Collections.unmodifiableList(new ArrayList<>(printer.paper));
        }
    }

    private static final class Printer implements SunmiPrinterService {
        private final List<String> paper = new ArrayList<>();
        private final List<String> buffer = new ArrayList<>();
        private boolean buffered;
        private int alignment;
        private float fontSize = 24;

        private synchronized void out(String line, ICallback callback) throws RemoteException {
            String item = "[" + alignment + "," + (int) fontSize + "] " + line;
            (buffered ? buffer : paper).add(item);
            if (callback != null) callback.onRunResult(true);
        }

        @Override
        public synchronized void printerInit(ICallback callback) throws RemoteException {
            alignment = 0;
            fontSize = 24;
            if (callback != null) callback.onRunResult(true);
        }

        @Override
        public synchronized void setAlignment(int alignment, ICallback callback) throws RemoteException {
            boolean ok = alignment >= 0 && alignment <= 2;
            if (ok) this.alignment = alignment;
            if (callback != null) callback.onRunResult(ok);
        }

        @Override
        public synchronized void setFontSize(float fontSize, ICallback callback) throws RemoteException {
            boolean ok = fontSize > 0;
            if (ok) this.fontSize = fontSize;
            if (callback != null) callback.onRunResult(ok);
        }

        @Override
        public void printText(String text, ICallback callback) throws RemoteException {
            out(text, callback);
        }

        @Override
        public void printOriginalText(String text, ICallback callback) throws RemoteException {
            out(text, callback);
        }

        @Override
        public void printColumnsString(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign,
                                       ICallback callback) throws RemoteException {
            out(String.join(" | ", colsTextArr), callback);
        }

        @Override
        public synchronized void enterPrinterBuffer(boolean clean) {
            if (clean) buffer.clear();
            buffered = true;
        }

        @Override
        public synchronized void exitPrinterBuffer(boolean commit) {
            if (commit) commitPrinterBuffer();
            buffer.clear();
            buffered = false;
        }

        @Override
        public synchronized void commitPrinterBuffer() {
            paper.addAll(buffer);
            buffer.clear();
        }
    }
}

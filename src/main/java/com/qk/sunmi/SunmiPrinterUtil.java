/*
 * Prints a list of items on the device's built-in printer and reports the outcome through an
 * AbCallback. The public print turns a JSON array into StyleText, OriginalText and ColumnsText
 * items. The private print validates them, binds the printer service through initPrinter, enters
 * buffer mode and resets parameters. printRec then sends the items one at a time through
 * printText, printOriginalText or printColumnsString. After the last item the buffer is committed,
 * any failure exits it without commit, and either way closePrinter unbinds using the callback kept
 * in mInnerPrinterCallback.
 */
package com.qk.sunmi;

import android.content.Context;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.qk.common.base.AbCallback;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SunmiPrinterUtil {
    private static final String TAG = "SunmiPrinterUtil";
    /**
     * Used by both bindService and unBindService; it stays null after the no-argument constructor
     * until the public print assigns it.
     */
    Context mContext;
    private Gson gson = new Gson();
    /**
     * Bind callback from the latest initPrinter call, kept so closePrinter unbinds the same
     * instance that was bound.
     */
    private InnerPrinterCallback mInnerPrinterCallback;

    public SunmiPrinterUtil() {

    }

    public SunmiPrinterUtil(Context context) {
        mContext = context;
    }

    /**
     * 连接打印机
     */
    private void initPrinter(AbCallback<SunmiPrinterService> methodCallback) {
        // Connection events become AbCallback results: a connected service goes to onSuccess, and
        // a disconnect goes to onError with code 0.
        InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
            @Override
            protected void onConnected(SunmiPrinterService service) {
                methodCallback.onSuccess(service);
            }

            @Override
            protected void onDisconnected() {
                methodCallback.onError(0, "断开链接");
            }
        };
        mInnerPrinterCallback = innerPrinterCallback;
        try {
            InnerPrinterManager.getInstance().bindService(mContext, innerPrinterCallback);
        } catch (InnerPrinterException e) {
            Timber.tag(TAG).e(e);
            // Bind failure uses the message-only onError, so no service reaches the caller on this
            // path.
            methodCallback.onError("打印机绑定服务失败");
        }
    }

    /**
     * 关闭打印机
     */
    private void closePrinter() {
        // Fallback passed to unBindService only when initPrinter never stored a callback; any
        // exception from unbinding is just logged.
        InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
            @Override
            protected void onConnected(SunmiPrinterService service) {

            }

            @Override
            protected void onDisconnected() {

            }
        };
        try {
            InnerPrinterManager.getInstance().unBindService(mContext, mInnerPrinterCallback != null ? mInnerPrinterCallback : innerPrinterCallback);
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }

    }

    /**
     * 打印
     */
    private void printText(SunmiPrinterService printerService, int alignment, int fontSize, String txt, final AbCallback callback) {
        try {
            SunmiCallBack sunmiCallBack = new SunmiCallBack() {
                @Override
                public void onRunResult(boolean result) throws RemoteException {
                    if (!result)
                        callback.onError("打印机初始化失败");
                }
            };
            // Alignment and font size are set before printText so they apply to this line of text.
            printerService.setAlignment(alignment, sunmiCallBack);
            printerService.setFontSize(fontSize, sunmiCallBack);
            printerService.printText(txt, sunmiCallBack);
            // Success is reported as soon as the three calls return without a RemoteException;
            // onRunResult adds an error only when the service answers false.
            callback.onSuccess();
        } catch (RemoteException e) {
            Timber.tag(TAG).e(e);
            callback.onError("未知异常");
        }
    }

    /**
     * 打印
     */
    private void printOriginalText(SunmiPrinterService printerService, int alignment, int fontSize, String originalTxt, final AbCallback callback) {
        try {
            SunmiCallBack sunmiCallBack = new SunmiCallBack() {
                @Override
                public void onRunResult(boolean result) throws RemoteException {
                    if (!result)
                        callback.onError("打印机初始化失败");

                }
            };
            // Same call order as printText, but the text goes through printOriginalText instead.
            printerService.setAlignment(alignment, sunmiCallBack);
            printerService.setFontSize(fontSize, sunmiCallBack);
            printerService.printOriginalText(originalTxt, sunmiCallBack);
            callback.onSuccess();
        } catch (RemoteException e) {
            Timber.tag(TAG).e(e);
            callback.onError("未知异常");
        }
    }

    /**
     * 打印
     */
    private void printColumnsString(SunmiPrinterService printerService, int fontSize, String[] colsTextArr, int[] colsWidthArr, int[] colsAlign, final AbCallback callback) {
        try {
            SunmiCallBack sunmiCallBack = new SunmiCallBack() {
                @Override
                public void onRunResult(boolean result) throws RemoteException {
                    if (!result)
                        callback.onError("打印机初始化失败");

                }
            };
            // No alignment call here, because each column's alignment comes from colsAlign.
            printerService.setFontSize(fontSize, sunmiCallBack);
            printerService.printColumnsString(colsTextArr, colsWidthArr, colsAlign, sunmiCallBack);
            callback.onSuccess();
        } catch (RemoteException e) {
            Timber.tag(TAG).e(e);
            callback.onError("未知异常");
        }
    }

    /**
     * Each array element needs a "type" equal to an enum constant name, e.g.
     * {"type":"COLUMNS_TEXT",...}, and the matching Gson class reads the remaining fields.
     */
    public void print(Context context, String jsonString, AbCallback callback) {
        mContext = context;
        List<SunmiText> texts = new ArrayList<>();
        try {
            //数组
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // valueOf accepts only the exact constant names STYLE_TEXT, ORIGINAL_TEXT or
                // COLUMNS_TEXT.
                SunmiText.TextType type = SunmiText.TextType.valueOf(object.optString("type"));
                String jsonStr = object.toString();
                switch (type) {
                    case STYLE_TEXT:
                        SunmiText.StyleText styleText = gson.fromJson(jsonStr, SunmiText.StyleText.class);
                        texts.add(styleText);
                        break;
                    case COLUMNS_TEXT:
                        SunmiText.ColumnsText columnsText = gson.fromJson(jsonStr, SunmiText.ColumnsText.class);
                        texts.add(columnsText);
                        break;
                    case ORIGINAL_TEXT:
                        SunmiText.OriginalText originalText = gson.fromJson(jsonStr, SunmiText.OriginalText.class);
                        texts.add(originalText);
                        break;
                }
            }
        } catch (JSONException e) {
            // Items parsed before the malformed entry are kept and still printed; if none were
            // parsed, the list stays empty and the private print reports no content.
            Timber.tag(TAG).e(e);
        }
        // The parsed list is serialized again only for the log line below.
        String textsJson = gson.toJson(texts);
        Timber.tag(TAG).e("phj-printer" + textsJson);
        print(texts, callback);
    }

    /**
     * 校验内容后连接打印机并依次打印
     */
    private void print(List<? extends SunmiText> texts, AbCallback methodCallback) {
        // Checks run in this order, and each stops the job with its own message: empty list,
        // mismatched column arrays, then hasPrinter.
        if (texts == null || texts.size() <= 0) {
            methodCallback.onError("没有可打印内容");
            return;
        }
        if (!isColumTextValidate(texts)) {
            methodCallback.onError("表格数据格式错误");
            return;
        }
        // hasPrinter always returns true, so this check never stops printing.
        if (!hasPrinter()) {
            methodCallback.onError("没有打印机");
            return;
        }

        // Final stage shared by every path after binding: it ends buffer mode and unbinds in
        // finally, even when a RemoteException branch returns early.
        final AbCallback callback = new AbCallback<SunmiPrinterService>() {
            @Override
            public void onSuccess(SunmiPrinterService printerService) {
                try {

                    // commitPrinterBuffer runs before exitPrinterBuffer(true), so the items queued
                    // since enterPrinterBuffer are committed first.
                    printerService.commitPrinterBuffer();
                    printerService.exitPrinterBuffer(true);
                } catch (RemoteException e) {
                    Timber.tag(TAG).e(e);
                    methodCallback.onError("未知异常");
                    return;
                } finally {
                    closePrinter();//关闭打印

                }
                // Reached only when both buffer calls succeeded; the caller then gets the
                // no-argument onSuccess.
                methodCallback.onSuccess();
            }

            @Override
            public void onError(Object service, String errorMsg) {
                try {
                    // The cast relies on the first argument being the service; the binding stage
                    // and printRec pass the one they received.
                    SunmiPrinterService printerService = (SunmiPrinterService) service;
                    // Unlike the success path, no commitPrinterBuffer call comes before this exit,
                    // and false is passed.
                    printerService.exitPrinterBuffer(false);
                } catch (RemoteException e) {
                    Timber.tag(TAG).e(e);
                    methodCallback.onError("未知异常");
                    return;
                } finally {
                    closePrinter();//关闭打印
                }
                methodCallback.onError(errorMsg);
            }
        };

        // Android service binding is asynchronous, so everything in onSuccess runs once the
        // service connects, not during this call.
        initPrinter(new AbCallback<SunmiPrinterService>() {

            @Override
            public void onSuccess(SunmiPrinterService service) {
                try {
                    // Buffer mode starts before any print call so every item joins one job that
                    // the final stage either commits or exits without commit.
                    service.enterPrinterBuffer(true);
                } catch (RemoteException e) {
                    callback.onError(service, "进入打印事务失败");
                    return;
                }
                // The reset result is ignored; only a RemoteException from printerInit stops the
                // job.
                SunmiCallBack clearPrintBufCallback = new SunmiCallBack() {

                    @Override
                    public void onRunResult(boolean result) throws RemoteException {
                    }

                };

                try {
                    // The reset runs after entering buffer mode and before printRec starts at
                    // index 0.
                    service.printerInit(clearPrintBufCallback);
                } catch (RemoteException e) {
                    callback.onError(service, "重置打印参数失败");
                    return;
                }
                printRec(service, texts, 0, callback);
            }

            @Override
            public void onError(int code, String msg) {
                // A disconnect arrives here with code 0 and goes to AbCallback's default handling,
                // not to the final stage.
                super.onError(code, msg);
            }

            @Override
            public void onError(String code) {
                // A bind failure has no service to exit buffer mode with, so only the message is
                // forwarded.
                callback.onError(code);
            }
        });
    }

    private boolean hasPrinter() {
        return true;
    }

    /**
     * 递归调用打印
     */
    private void printRec(SunmiPrinterService printerService, List<? extends SunmiText> texts, int index, final AbCallback<SunmiPrinterService> methodCallback) {
        // Also covers an empty list, although print already rejects one.
        if (index >= texts.size()) {
            methodCallback.onSuccess(printerService);
            return;
        }

        //回调
        final AbCallback callback = new AbCallback() {
            @Override
            public void onSuccess() {
                // Each helper calls onSuccess synchronously, so the next item is sent from inside
                // this call and the stack grows with every item. With three items, index 0
                // succeeds and calls printRec(1), then printRec(2), whose onSuccess sees 3 >= 3
                // and hands the service to the final stage.
                if ((index + 1) >= texts.size()) {
                    methodCallback.onSuccess(printerService);
                } else {
                    printRec(printerService, texts, index + 1, methodCallback);

                }
            }

            @Override
            public void onError(String msg) {
                // Any item's failure ends the chain, and the service is passed on so the final
                // stage can exit buffer mode.
                methodCallback.onError(printerService, msg);
            }
        };
        SunmiText text = texts.get(index);
        if (text instanceof SunmiText.StyleText) {
            SunmiText.StyleText styleText = (SunmiText.StyleText) text;
            printText(printerService, styleText.alignMent, styleText.fontSize, styleText.text, callback);
        } else if (text instanceof SunmiText.OriginalText) {
            SunmiText.OriginalText originalText = (SunmiText.OriginalText) text;
            printOriginalText(printerService, originalText.alignMent, originalText.fontSize, originalText.text, callback);
        } else if (text instanceof SunmiText.ColumnsText) {
            SunmiText.ColumnsText columnsText = (SunmiText.ColumnsText) text;
            printColumnsString(printerService, columnsText.fontSize, columnsText.colsTextArr, columnsText.colsWidthArr, columnsText.colsAlign, callback);
        }
    }

    /**
     * Only ColumnsText items are checked: all three arrays must be non-null and equally long, one
     * entry per column. Texts {"a","b"} with widths {1,1} and aligns {0} fail because 2 != 1.
     */
    private boolean isColumTextValidate(List<? extends SunmiText> texts) {
        for (SunmiText sunmiText : texts) {
            if (sunmiText instanceof SunmiText.ColumnsText) {
                SunmiText.ColumnsText columnsText = (SunmiText.ColumnsText) sunmiText;
                if (columnsText.colsTextArr == null ||
                        columnsText.colsWidthArr == null ||
                        columnsText.colsAlign == null ||
                        columnsText.colsTextArr.length != columnsText.colsWidthArr.length ||
                        columnsText.colsTextArr.length != columnsText.colsAlign.length) {
                    return false;
                }

            }
        }
        return true;
    }
}

/*
 * Shows a short toast through the application context from Utils and skips null or empty text.
 * Utils.init must have run first, or getContext throws.
 */
package com.qk.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * 用应用 Context 弹出短提示
 */
public class ToastUtils {

    public static void showShortToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

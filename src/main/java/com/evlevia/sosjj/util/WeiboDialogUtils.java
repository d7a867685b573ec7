/*
 * Builds a loading dialog from jj_dialog_loading with an optional tip text; the caller must show
 * and dismiss it.
 */
package com.evlevia.sosjj.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevia.sosjj.R;

/**
 * 加载中对话框
 */
public class WeiboDialogUtils {

    /**
     * 创建加载对话框(未显示)，msg为空时只显示进度圈
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // Inflated with no parent, so the layout's own root size is ignored; setContentView below
        // supplies wrap-content params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.jj_dialog_loading, null);
        TextView tipTextView = view.findViewById(R.id.jj_loading_tip_txt);
        if (TextUtils.isEmpty(msg)) {
            // GONE rather than INVISIBLE, so the empty tip takes no space.
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setText(msg);
        }

        Dialog loadingDialog = new Dialog(context, R.style.jj_LoadingDialog);
        // The back key dismisses the dialog, but touching outside it does not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return loadingDialog;
    }
}

/*
 * Keeps at most one pending file-chooser callback. onShowFileChooser stores it and launches a
 * system picker through the host activity. The host has to forward its onActivityResult here so
 * that the chosen Uri, or null on cancel, reaches the page and the callback is cleared.
 */
package com.qk.simple;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * H5 页面中 &lt;input type="file"&gt; 选择文件：打开系统选择器，选中的文件交还给页面
 */
public class MyChromeClient extends WebChromeClient {
    /**
     * The host passes this code back through onActivityResult; results carrying any other request
     * code are ignored here.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 4377;
    private final Activity mActivity;
    private ValueCallback<Uri[]> mFilePathCallback;

    public MyChromeClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        //上一次的选择还没有返回时先结束它
        if (null != mFilePathCallback) {
            // Answering null ends the earlier request, so a page never waits on a callback that
            // has been replaced.
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER_REQUEST_CODE);
        // Returning true tells WebView the chooser is handled here, so the stored callback has to
        // be answered later.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (FILE_CHOOSER_REQUEST_CODE != requestCode || null == mFilePathCallback) {
            return;
        }
        Uri[] result = null;
        // At most one Uri, from getData, is returned; a cancel or a result without data answers
        // null.
        if (Activity.RESULT_OK == resultCode && null != data && null != data.getData()) {
            result = new Uri[]{data.getData()};
        }
        mFilePathCallback.onReceiveValue(result);
        // Clearing the callback makes any later result for the same request code a no-op.
        mFilePathCallback = null;
    }
}

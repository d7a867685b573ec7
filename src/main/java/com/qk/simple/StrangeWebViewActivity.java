/*
 * Opens the "url" extra in a WebView built in code. A plain WebViewClient keeps links loading
 * inside it, and a chrome client copies each page title into the header. Both the header's back
 * button and system back step through web history first and close the screen only when no history
 * is left.
 */
package com.qk.simple;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qk.common.base.BaseActivity;
import com.qk.common.widget.HeaderView;

/**
 * 扫码得到的陌生网址：普通 WebView 打开，不提供 JS 接口
 */
@Route(path = "/simple/StrangeWebViewActivity")
public class StrangeWebViewActivity extends BaseActivity {
    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.content)
    FrameLayout contentLayout;
    WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_strange_web_view_activity);
        ButterKnife.bind(this);
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWebView = new WebView(this);
        // A default WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                headerView.setTitle(title);
            }
        });
        // Index 0 places the WebView beneath any children the layout already declares in the
        // content frame.
        contentLayout.addView(mWebView, 0);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

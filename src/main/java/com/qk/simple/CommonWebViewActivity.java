/*
 * Hosts a WebViewFragment that receives a copy of all intent extras as its arguments. It can also
 * show a native header, whose back button steps back through web history before closing the
 * screen. Activity results are forwarded to the fragment, which is created in onCreate, so it
 * exists before any result can arrive.
 */
package com.qk.simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qk.common.base.BaseActivity;
import com.qk.common.widget.HeaderView;

/**
 * 通用 H5 页面：WebViewFragment 加载 baseUrl + args，hasHeader 时显示原生标题栏
 */
@Route(path = "/simple/CommonWebViewActivity")
public class CommonWebViewActivity extends BaseActivity {

    private WebViewFragment webViewFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_common_web_view_activity);
        Intent intent = getIntent();
        HeaderView headerView = findViewById(R.id.web_header);
        // Without hasHeader the header is hidden, and the system back key keeps the activity's
        // default behaviour.
        if (intent.getBooleanExtra("hasHeader", false)) {
            String title = intent.getStringExtra("title");
            headerView.setTitle(TextUtils.isEmpty(title) ? "" : title);
            headerView.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //先在页面历史中后退，没有历史时关闭
                    if (null != webViewFragment.mWebView && webViewFragment.mWebView.canGoBack()) {
                        webViewFragment.mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            headerView.setVisibility(View.GONE);
        }
        webViewFragment = new WebViewFragment();
        // baseUrl, args, hasTopMargin, floatBackColor, refreshWhenLogin 原样交给页面
        Bundle arguments = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        webViewFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.web_container, webViewFragment, WebViewFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 页面打开的界面都以本界面启动，结果交给页面
        webViewFragment.onActivityResult(requestCode, resultCode, data);
    }
}

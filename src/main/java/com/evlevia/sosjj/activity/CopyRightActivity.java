package com.evlevia.sosjj.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.common.JavaScriptInterface;
import com.evlevia.sosjj.common.MyWebViewClient;
import com.evlevia.sosjj.model.Document;
import com.evlevia.sosjj.mvp.mvp.CopyRightPresenter;
import com.evlevia.sosjj.mvp.mvp.CopyRightView;
import com.qk.common.widget.HeaderView;

@Route(path = "/sosjj/CopyRightActivity")
public class CopyRightActivity extends com.qk.common.base.BaseActivity implements CopyRightView {


    /**
     * Implements the view's hideLoading by closing the loading indicator that the base class
     * provides.
     */
    @Override
    public void hideLoading() {
        closeLoading();
    }

    private WebView webView;
    private CopyRightPresenter mvpPresenter;
    private static final String TAG = "版权说明";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright);
        initView();
        WebSettings setting = webView.getSettings();
        //设置网页适应手机屏幕大小
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //启用JavaScript
        setting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(webView));
        //添加js交互接口类，并起别名 imagelistner
        webView.addJavascriptInterface(new JavaScriptInterface(this), "imagelistner");
        // The presenter is created here rather than by a factory method, and only after webView is
        // configured, because its callback showCopyRight loads content into the view.
        mvpPresenter = new CopyRightPresenter(this);
        mvpPresenter.copyRight();

    }

    private void initView() {
        webView = findViewById(R.id.webView);
        // The header's left button finishes the activity.
        HeaderView headerView = findViewById(R.id.headerView);
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void getDataFail(String msg) {
        // Failures are shown with the base class toast.
        toast(msg);
    }

    @Override
    public void showCopyRight(Document model) {
        // equals is called on the result code itself, so a null code throws NullPointerException.
        // On "200", only the first document's content is loaded.
        if (model.getResultcode().equals("200")) {
            //显示版权说明
            webView.loadDataWithBaseURL(null, model.getData().get(0).getSos_doc_Content(), "text/html", "UTF-8", null);
        }

    }

    /**
     * Updates the static coordinates before normal dispatch, so each touch replaces the previous
     * values.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //记录触摸坐标
        JavaScriptInterface.rawX = (int) ev.getRawX();
        JavaScriptInterface.rawY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Shows the alarm notice, which is HTML text, in a WebView. onCreate sets a single-column layout,
 * enables JavaScript, exposes a JavaScriptInterface as "imagelistner" and then asks the presenter
 * for the document. showAlarmNotice loads the first document's content. dispatchTouchEvent writes
 * each touch's raw screen coordinates into static fields of JavaScriptInterface before the event
 * reaches any view.
 */
package com.evlevia.sosjj.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.common.JavaScriptInterface;
import com.evlevia.sosjj.common.MyWebViewClient;
import com.evlevia.sosjj.model.Document;
import com.evlevia.sosjj.mvp.mvp.AlarmNoticePresenter;
import com.evlevia.sosjj.mvp.mvp.AlarmNoticeView;
import com.evlevia.sosjj.mvp.other.MvpActivity;

@Route(path = "/sosjj/AlarmNoticeActivity")
public class AlarmNoticeActivity extends MvpActivity<AlarmNoticePresenter> implements AlarmNoticeView {

    private WebView webView;
    private static final String TAG = "报警须知";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmnotice);
        initView();
        WebSettings setting = webView.getSettings();
        //设置网页适应手机屏幕大小
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //启用JavaScript
        setting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(webView));
        //添加js交互接口类，并起别名 imagelistner
        webView.addJavascriptInterface(new JavaScriptInterface(this), "imagelistner");
        mvpPresenter.selectalarmNotice();

    }

    @Override
    protected AlarmNoticePresenter createPresenter() {
        return new AlarmNoticePresenter(this);
    }
    private void initView() {
        webView = findViewById(R.id.webView);
    }


    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
    }

    @Override
    public void showAlarmNotice(Document model) {
        // Only the result code "200" loads anything; otherwise the page stays blank. Only the
        // first document is used, and an empty data list throws.
        if ("200".equals(model.getResultcode())) {
            //显示报警须知
            webView.loadDataWithBaseURL(null, model.getData().get(0).getSos_doc_Content(), "text/html", "UTF-8", null);
        }

    }

    /**
     * Runs for every touch in the activity, so each event overwrites the coordinates left by the
     * previous one, truncated to int.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //记录触摸坐标
        JavaScriptInterface.rawX = (int) ev.getRawX();
        JavaScriptInterface.rawY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }
}

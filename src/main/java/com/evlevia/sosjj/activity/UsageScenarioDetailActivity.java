/*
 * Shows one usage scenario passed in the launching intent. Its title becomes the screen title, and
 * its HTML content is rendered in a WebView with JavaScript enabled. A JavaScriptInterface is
 * exposed to the page as "imagelistner". Every touch writes the raw screen coordinates into that
 * interface's static rawX and rawY fields before normal dispatch, so the bridge can read where the
 * user last touched.
 */
package com.evlevia.sosjj.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evlevia.sosjj.R;
import com.evlevia.sosjj.common.JavaScriptInterface;
import com.evlevia.sosjj.common.MyWebViewClient;
import com.evlevia.sosjj.model.UsageScenario;

public class UsageScenarioDetailActivity extends BaseActivity {

    private static final String TAG = "SOS适用场景详情页";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useragreement);

        initView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.addJavascriptInterface(new JavaScriptInterface(this), "imagelistner");

        // The "model" extra must be a UsageScenario.sos_UsageScenario. If it is missing, model is
        // null and the getSos_us_Title call throws.
        UsageScenario.sos_UsageScenario model = (UsageScenario.sos_UsageScenario) getIntent().getSerializableExtra("model");
        setTitle(model.getSos_us_Title());
        // The content string is loaded as HTML with a null base URL, so relative links in it have
        // no base to resolve against.
        webView.loadDataWithBaseURL(null, model.getSos_us_Content(), "text/html", "UTF-8", null);

    }

    private void initView() {
        webView = findViewById(R.id.webView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The coordinates are recorded before super dispatches the event, so a JavaScript callback
        // caused by this touch sees the current position.
        JavaScriptInterface.rawX = (int)ev.getRawX();
        JavaScriptInterface.rawY = (int)ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }


}

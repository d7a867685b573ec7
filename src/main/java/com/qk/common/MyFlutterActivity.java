/*
 * Hosts a Flutter view full-screen on top of the map base activity while a loading message shows.
 * It routes the back key to the Flutter navigator, and it releases the view when the activity is
 * destroyed.
 */
package com.qk.common;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.qk.common.base.BaseMapActivity;

import io.flutter.view.FlutterView;

public class MyFlutterActivity extends BaseMapActivity {
    FlutterView flutterView;
    /**
     * Route name taken from the "label" intent extra; it is null when the extra is absent.
     */
    String label="";
    boolean isback=false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        showLoading("加载中...");

        label=getIntent().getStringExtra("label");
        flutterView = new FlutterView(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addContentView(flutterView, lp);
    }

    @Override
    public void onBackPressed() {
        // While isback is false and the view is alive, back pops the current Flutter route instead
        // of closing the activity.
        if(!isback&&flutterView!=null){
            flutterView.popRoute();

        }
        else{
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        if(flutterView!=null){
            flutterView.destroy();
            // Nulling the view after destroy makes any later back press fall through to the
            // default activity behaviour.
            flutterView=null;
        }
        super.onDestroy();
    }
}

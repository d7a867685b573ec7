/*
 * Base activity that owns one presenter for its lifetime: it is created first in onCreate and
 * detached in onDestroy, and a toolbar is picked up from each layout set through setContentView.
 */
package com.evlevia.sosjj.mvp.other;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.evlevia.sosjj.R;
import com.evlevia.sosjj.activity.BaseActivity;

/**
 * 带 Presenter 的 Activity：onCreate 前创建 mvpPresenter，setContentView 后取得 toolbar
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mvpPresenter;
    protected Toolbar toolbar;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the presenter already exists during base class setup;
        // createPresenter runs before any layout is set and cannot use views.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Looked up on every setContentView; it is null when the layout has no toolbar id.
        toolbar = findViewById(R.id.toolbar);
        //页面主题没有自带标题栏时，用布局里的 toolbar 作标题栏（菜单由 onCreateOptionsMenu 填充）
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a createPresenter that returned null.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}

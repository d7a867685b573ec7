package com.evlevia.sosjj.mvp.mvp;

/**
 * sosjj 页面的公共视图：加载框的显示与隐藏
 */
public interface BaseView {
    void showLoading();

    void hideLoading();
}

/*
 * Screen contract covering loading indicators, toasts, the host Activity and starting an Activity
 * by class.
 */
package com.qk.common.mvp;

import android.app.Activity;

public interface BaseView extends IView {
    void showLoading();
    void closeLoading();
    void showLoading(String msg);
    Activity getActivity();
    void toast(String msg);
    void toast(int resId);
    void startActivity(Class clzz);
}

/*
 * MVP contract for the bind-card screen. The view shows and closes loading, supplies a Context and
 * shows toast messages; the model adds nothing to IModel.
 */
package com.qk.depot.mvp.constract;

import android.content.Context;

import com.qk.common.mvp.IModel;
import com.qk.common.mvp.IView;

/**
 * 扫描绑定契约类
 */
public interface BindCardContract {
    interface View extends IView{

        void showLoading();

        void closeLoading();

        Context getContext();

        void toast(String msg);
    }

    interface Model extends IModel{

    }
}

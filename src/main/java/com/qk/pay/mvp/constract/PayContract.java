/*
 * Defines the two roles the pay presenter relies on: a View that can show a toast, give a Context
 * and show or hide a loading indicator, and an empty Model type.
 */
package com.qk.pay.mvp.constract;

import android.content.Context;

import com.qk.common.mvp.IModel;
import com.qk.common.mvp.IView;

public interface PayContract {

    interface View extends IView {
        void toast(String message);
        Context getContext();
        void showLoading();
        void closeLoading();
    }

    interface Model extends IModel {

    }
}

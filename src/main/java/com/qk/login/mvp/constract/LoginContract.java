/*
 * Declares the View and Model roles for the login screen, adding nothing to BaseView and IModel.
 */
package com.qk.login.mvp.constract;

import com.qk.common.mvp.BaseView;
import com.qk.common.mvp.IModel;

public interface LoginContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends BaseView {
    }

    interface Model extends IModel {
    }
}

/*
 * Contract for the share screen. It pairs a View that supplies a Context and shows or hides a
 * loading indicator with an empty Model interface.
 */
package com.qk.mine.mvp.constract;

import android.content.Context;

import com.qk.common.mvp.IModel;
import com.qk.common.mvp.IView;

/**
 * 如果你要查找契约类中对应的提供类（即实现类）请右键 选择Jump to
 */
public interface ShareAppContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView{
        Context getContext();
        void showLoading();
        void closeLoading();
    }
    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,耦合性低
    interface Model extends IModel{
    }
}

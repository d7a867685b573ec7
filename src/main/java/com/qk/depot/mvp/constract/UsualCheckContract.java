/*
 * Contract for the usual check screen: the view methods a presenter uses to show and hide loading,
 * report messages, deliver the fetched check categories and close the screen.
 */
package com.qk.depot.mvp.constract;

import android.content.Context;

import com.qk.common.mvp.IModel;
import com.qk.common.mvp.IView;
import com.qk.depot.http.GetCheckListRep;

import java.util.List;

/**
 * 标准和复检契约类
 */
public interface UsualCheckContract {

    interface View extends IView {

        void showLoading();

        void closeLoading();

        Context getContext();

        void toast(String msg);

        void notifyDataChanged(List<GetCheckListRep> list);

        void closeUI();
    }

    interface Model extends IModel {

    }
}

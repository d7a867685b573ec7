/*
 * Contract for the depot home screen; its view and model add nothing to the base interfaces.
 */
package com.qk.depot.mvp.constract;

import com.qk.common.mvp.IModel;
import com.qk.common.mvp.IView;

/**
 * 车站管理主页契约类
 */
public interface DepotContract {

    interface View extends IView {

    }

    interface Model extends IModel {

    }
}

/*
 * Base presenter that holds a model and a view, which Dagger injects or the constructors set;
 * either may stay null.
 */
package com.qk.common.mvp;

import javax.inject.Inject;

/**
 * MVP 的 Presenter 基类：持有 Model 和 View（由 Dagger 注入或构造时传入）
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {

    /**
     * Dagger field injection runs after construction and overwrites values passed to a
     * constructor.
     */
    @Inject
    protected M mModel;

    @Inject
    protected V mRootView;

    public BasePresenter() {
    }

    public BasePresenter(V rootView) {
        this.mRootView = rootView;
    }

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
    }
}

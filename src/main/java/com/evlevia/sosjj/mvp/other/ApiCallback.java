/*
 * Adapts an RxJava DisposableObserver into success, failure and finish callbacks. onFinish runs
 * after either completion or error. A null exception message becomes a default text before
 * onFailure.
 */
package com.evlevia.sosjj.mvp.other;

import io.reactivex.observers.DisposableObserver;

/**
 * 请求回调：onNext 转 onSuccess，出错转 onFailure，结束都走 onFinish
 */
public abstract class ApiCallback<M> extends DisposableObserver<M> {

    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    @Override
    public void onNext(M model) {
        onSuccess(model);
    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage();
        onFailure(msg == null ? "网络请求失败" : msg);
        // Runs after onFailure, so the view gets the error before loading is hidden.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}

/*
 * Observer base class that needs only call.
 */
package com.qk.common.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * 只关心结果的 Observer：onNext 交给 call，出错只记日志（子类可覆盖 onError）
 */
public abstract class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        call(t);
    }

    public abstract void call(T t);

    @Override
    public void onError(Throwable e) {
        // Errors are only logged unless a subclass overrides onError.
        Timber.e(e);
    }

    @Override
    public void onComplete() {
    }
}

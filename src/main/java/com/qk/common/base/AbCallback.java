/*
 * Result callback whose success and error overloads all do nothing by default, so a holder
 * overrides only the variants its caller actually delivers.
 */
package com.qk.common.base;

import com.alibaba.android.arouter.facade.Postcard;

public abstract class AbCallback<T> {

    public void onSuccess(T resultDO) {
    }

    public void onSuccess(){}

    public void onError() {
    }

    public void onError(int error) {
    }

    public void onError(String error) {
    }

    public void onError(String error, String errorDes) {
    }

    public void onError(int error, String errorDes) {
    }


    public void onError(Object listener, String errorDes) {
    }
    public void onError(Postcard postcard, String errorDes) {
    }

    public void onError(DoIt doIt, String errorDes) {
    }
}

/*
 * Gives callers either a result object on success or an error code and message.
 */
package com.qk.common.base;

/**
 * 原始结果回调：成功时给出结果对象(如服务器返回的文本)，失败时给出错误码和说明
 */
public abstract class InfoCallback {

    public abstract void onSuccess(Object info);

    public abstract void onError(int errorCode, String msg);
}

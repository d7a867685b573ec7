/*
 * Receives code-sent and reset results, errors, and a loading-hide call from the presenter.
 */
package com.evlevia.sosjj.mvp.mvp;

/**
 * 忘记密码
 */
public interface ForgetPwdView {
    void getDataFail(String msg);

    void hideLoading();

    //验证码已发送
    void showSendMessage(String msg);

    //密码已重置
    void showForgetPassword(String msg);
}

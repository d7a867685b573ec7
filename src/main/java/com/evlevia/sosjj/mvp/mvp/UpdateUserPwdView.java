/*
 * Receives the password-change result, errors, and a loading-hide call.
 */
package com.evlevia.sosjj.mvp.mvp;

/**
 * 修改密码
 */
public interface UpdateUserPwdView {
    void getDataFail(String msg);

    void hideLoading();

    void showUpdatePassword(String msg);
}

/*
 * Receives profile-update and head-image results, errors, and a loading-hide call.
 */
package com.evlevia.sosjj.mvp.mvp;

import com.evlevia.sosjj.model.CommonResult;

/**
 * 修改个人资料
 */
public interface UpdateUserInFoView {
    void getDataFail(String msg);

    void hideLoading();

    void showUpdateUser(CommonResult result);

    void showUpdateUserHeadImage(CommonResult result);

    void showSosUpdateHeadImage(CommonResult result);
}

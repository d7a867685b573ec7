/*
 * Treats a user as logged in for audio and video when the user info carries a non-empty user id.
 * Otherwise it reports error -1; when the id is present it passes the same info object to
 * onSuccess.
 */
package com.qk.chat.mvp.presenter;

import android.text.TextUtils;

import com.evlevia.sosjj.model.UserInfo;
import com.qk.common.base.AbCallback;

import timber.log.Timber;

/**
 * 音视频账号登录：登录页和 SOS 页按类名调用。消息和通话信令都走应用自己的服务器和 SOS socket，
 * 账号就是用户编号，有编号即登录成功
 */
public class WangyiPresenter {

    public WangyiPresenter() {
    }

    public void login(UserInfo.sm_UserInfo userInfo, AbCallback callback) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getSm_ui_ID())) {
            callback.onError(-1, "音视频账号为空");
            return;
        }
        Timber.i("音视频账号 %s", userInfo.getSm_ui_ID());
        callback.onSuccess(userInfo);
    }
}

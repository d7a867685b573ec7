/*
 * Contract between the auth host and its step fragments: getters for ID card, liveness and avatar
 * data, control of the next button, and step navigation.
 */
package com.qk.auth.mvp;

import com.qk.auth.http.AddIdentifyPhotoRep;

import java.io.File;
import java.util.List;

/**
 * 认证步骤宿主页面(AuthStepActivity 等)，供各步骤 Fragment 回调
 */
public interface AuthView {
    String getIDCardNum();

    String getIDCardName();

    boolean hasIDCardFrontImg();

    File getIDCardFrontImgFile();

    List<AddIdentifyPhotoRep> getIDCardImgUrlList();

    List<String> getLiveDetectImgUrlList();

    File getLiveDetectImgFile();

    String getAvatarUrl();

    File getAvatarImgFile();

    void onViewClicked();

    /**
     * CompletedFragment calls this and setNextBtnVisible with true when its page becomes visible.
     */
    void setNextBtnEnable(boolean enable);

    void setNextBtnVisible(boolean visible);

    //下一步
    void nextStep();

    void requestPermission();

    String getBgImgSimilarity();

    String getLiveDetectSimilarity();
}

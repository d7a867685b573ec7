/*
 * Two similarity values kept as strings; turning them into numbers is left to callers.
 */
package com.qk.auth.http;

/**
 * 实名认证结果：活体截图、背景照与身份证照的相似度
 */
public class RealNameRep {
    private String liveImgSimilarity;
    private String bgImgSimilarity;

    public String getLiveImgSimilarity() {
        return liveImgSimilarity;
    }

    public String getBgImgSimilarity() {
        return bgImgSimilarity;
    }
}

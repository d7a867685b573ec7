/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model; not served here): the access token
 * that initAccessTokenWithAkSk delivers.
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;
    private final long expiresTime;

    public AccessToken(String accessToken, long expiresTime) {
        this.accessToken = accessToken;
        this.expiresTime = expiresTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean hasExpired() {
        return System.currentTimeMillis() > expiresTime;
    }
}

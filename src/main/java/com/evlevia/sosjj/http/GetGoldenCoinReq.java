/*
 * Request body for the gold-coin query, holding only a user id that is set at construction and can
 * be changed through the setter.
 */
package com.evlevia.sosjj.http;

/**
 * 查询用户金币(UserPot/SelectUserFeeAndOld)：只带用户 id，不带 token
 */
public class GetGoldenCoinReq {
    private String userId;

    public GetGoldenCoinReq(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Form fields for the real-name check, set once in the constructor and exposed through no getters.
 */
package com.qk.auth.http;

/**
 * 实名认证(HomeZp/CompareImageSimilarity)的表单字段；都是字符串，逐个转成 multipart 参数
 */
public class RealNameAuthReq {
    private String name;
    private String userId;
    private String certNo;

    public RealNameAuthReq(String name, String userId, String certNo) {
        this.name = name;
        this.userId = userId;
        this.certNo = certNo;
    }
}

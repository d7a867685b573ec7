/*
 * One image entry in a face compare request, always sent as base64.
 */
package com.qk.auth.http;

/**
 * 百度人脸比对(face/v3/match)请求列表中的一张图
 */
public class BaiduFaceCmpReq {
    private String image;
    /**
     * Fixed to BASE64, so image must hold base64 data rather than a URL or a path.
     */
    private String image_type = "BASE64";
    /** LIVE: 生活照/活体截图，CERT: 证件照 */
    private String face_type;

    public BaiduFaceCmpReq(String image, String faceType) {
        this.image = image;
        this.face_type = faceType;
    }
}

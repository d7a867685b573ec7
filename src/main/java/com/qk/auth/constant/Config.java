package com.qk.auth.constant;

/**
 * 百度人脸识别的配置，发布时填入
 */
public class Config {

    /** 人脸识别 SDK 的 license：编号和 assets 里的 license 文件名 */
    public static String licenseID = "YOUR_FACE_LICENSE_ID";
    public static String licenseFileName = "idl-license.face-android";

    /** 百度 AI 控制台的 key，人脸比对(face/v3/match)取 token 用 */
    public static String apiKey = "YOUR_FACE_API_KEY";
    public static String secretKey = "YOUR_FACE_SECRET_KEY";
}

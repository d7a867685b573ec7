package com.qk.auth.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 添加背景(正面)照片 UserPhotos/InsertStraightFace 的请求，只带公共字段
 */
public class AddBgAvatarReq extends OSSBaseReq {
}

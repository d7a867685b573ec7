package com.qk.auth.http;

import com.evlevia.sosjj.model.OSSBaseReq;

/**
 * 上传身份证信息 UserPhotos/InsertIdentityCard 的请求，只带公共字段
 */
public class AddIDCardInfoReq extends OSSBaseReq {
}

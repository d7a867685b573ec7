package com.evlevia.sosjj.model;

/**
 * 接口返回：只用到公共的 resultcode/resultcontent
 */
public class UserInfoL extends CommonResult {
}

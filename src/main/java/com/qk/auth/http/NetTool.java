package com.qk.auth.http;

/**
 * 同步的表单 POST：与 sosjj 的 NetTool 相同，本包的 WebApi 以本包的类名调用
 */
public class NetTool extends com.evlevia.sosjj.common.NetTool {
}

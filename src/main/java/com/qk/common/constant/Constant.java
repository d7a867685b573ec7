/*
 * Holds shared constants plus public static flags that any code may read or change without
 * locking. The flags reset to their defaults whenever the process restarts.
 */
package com.qk.common.constant;

import com.baidu.mapapi.model.LatLng;

/**
 * 全局常量和运行时标志
 */
public class Constant {

    /** 系统编号，随每个请求发给后台 */
    public static final String SYS_ID = "1";

    /** 应用商店里本应用的编号（检查更新、分享） */
    public static final String UPDATE_SYS_APP_ID = "110";

    /** 常见问题文档编号 */
    public static final String COMMON_PROBLEM_ID = "1";

    /** 百度 OCR 的 key，发布时填入 */
    public static final String OCR_AK = "YOUR_OCR_AK";
    public static final String OCR_SK = "YOUR_OCR_SK";

    /** 刘海屏状态栏高度，0 表示还没取到 */
    public static int TOOL_BAR_HEIGHT = 0;

    /** 最近一次定位的区域编码 */
    public static String LAST_AD_CODE = "";

    /** 区域配置是否已取到 */
    public static boolean getCustomCfgSuccess = false;

    /** 报警后需要刷新报警状态 */
    public static boolean isNeedUpdateAlarmStatus = false;

    /** 用户已手动选择城市 */
    public static boolean hasSettedCity = false;

    /** 应用市场开关 */
    public static boolean APP_MARKET_CONTROL = false;

    // LiveDataBus 频道
    public static final String HAS_NEW_SYS_MSG = "HAS_NEW_SYS_MSG";
    public static final String RELOAD_ALARM_STATUS = "RELOAD_ALARM_STATUS";

    // Intent 参数、SharedPreferences 键
    public static final String isFromWeb = "isFromWeb";
    public static final String SOS_POLICE_INFO = "SOS_POLICE_INFO";
    /**
     * Each key's value is its own name; changing the value would stop reading preferences that
     * were already saved.
     */
    public static final String ARC_FACE_SDK_INITED = "ARC_FACE_SDK_INITED";

    /** 台州市中心，定位不到时的默认位置 */
    public static final LatLng TZ_LAT_LNG = new LatLng(28.656386, 121.420757);
}

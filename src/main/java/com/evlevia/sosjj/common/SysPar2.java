package com.evlevia.sosjj.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页滚动公告的条目(来自地区配置)
 */
public class SysPar2 {
    public static List<BannerUtils.BannerItem> bItemList = new ArrayList<>();
}

/*
 * Response body holding the registered-user count as a string.
 */
package com.qk.common.http;

/**
 * 平台信息
 */
public class HlyPlatInfoRep {
    /** 已注册人数 */
    private String safe_traf_count;

    public String getSafe_traf_count() {
        return safe_traf_count;
    }

    public void setSafe_traf_count(String safe_traf_count) {
        this.safe_traf_count = safe_traf_count;
    }
}

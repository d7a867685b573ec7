/*
 * Hot-city entry holding only an area id and name, and Serializable so it can travel in a Bundle.
 */
package com.qk.simple.locate;

import java.io.Serializable;

/**
 * 热门城市
 */
public class HotCityBean implements Serializable {
    private int sm_af_AreaID;
    private String sm_af_AreaName;

    public int getSm_af_AreaID() {
        return sm_af_AreaID;
    }

    public String getSm_af_AreaName() {
        return sm_af_AreaName;
    }
}

/*
 * Holds the city-list response: status strings, province groups whose children are CityBean items,
 * and hot cities. The top-level fields have only getters, so they are filled solely by
 * deserialization.
 */
package com.qk.simple.locate;

import java.util.List;

/**
 * 城市列表：data 为省，children 为省下的城市；hotCity 为热门城市
 */
public class CityListRep {
    private String resultcode;
    private String resultcontent;
    private List<DataBean> data;
    private List<HotCityBean> hotCity;

    public String getResultcode() {
        return resultcode;
    }

    public String getResultcontent() {
        return resultcontent;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<HotCityBean> getHotCity() {
        return hotCity;
    }

    /**
     * One province group, of which only the city list is kept.
     */
    public static class DataBean {
        private List<CityBean> children;

        public List<CityBean> getChildren() {
            return children;
        }

        public void setChildren(List<CityBean> children) {
            this.children = children;
        }
    }
}

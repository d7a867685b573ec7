/*
 * Holds a line's details response: a header bean with id, name and first and last bus times, and
 * the list of sites along the line. RelSiteListBean orders by distance from the start, so sorting
 * the list by its natural order puts the sites in travel order, whatever order they arrived in.
 */
package com.qk.bus.http;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 线路详情：线路信息和沿途站点
 */
public class GetLineInfoRep {
    private LineModelBean lineModel;
    /**
     * Stored as given; sorting it into route order is up to the caller, through RelSiteListBean's
     * natural order.
     */
    private List<RelSiteListBean> relSiteList;

    public LineModelBean getLineModel() {
        return lineModel;
    }

    public void setLineModel(LineModelBean lineModel) {
        this.lineModel = lineModel;
    }

    /**
     * Returns the held list itself, so sorting the returned list reorders this object's sites.
     */
    public List<RelSiteListBean> getRelSiteList() {
        return relSiteList;
    }

    public void setRelSiteList(List<RelSiteListBean> relSiteList) {
        this.relSiteList = relSiteList;
    }

    /**
     * 线路信息
     */
    public static class LineModelBean {
        /**
         * The line id is a number here, while GetLineInfoReq sends it as a string.
         */
        private int id;
        /**
         * 线路名称，如 "5" 或 "5路"
         */
        private String name;
        /**
         * 首班车时间
         */
        private String firstTime;
        /**
         * 末班车时间
         */
        private String lastTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFirstTime() {
            return firstTime;
        }

        public void setFirstTime(String firstTime) {
            this.firstTime = firstTime;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }
    }

    /**
     * 沿途站点。按离起点的距离排序，即线路上的先后顺序。
     */
    public static class RelSiteListBean implements Comparable<RelSiteListBean> {
        /**
         * 站点ID
         */
        private int id;
        /**
         * 站点名称
         */
        private String name;
        /**
         * 离起点站的距离（米）
         */
        private int distance;
        /**
         * 经度
         */
        private double lng;
        /**
         * 纬度
         */
        private double lat;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        /**
         * Integer.compare avoids the overflow that subtracting could hit. For example, distances
         * 1200 and 300 give 1, so the 300 m site sorts first. Equal distances compare as 0, so
         * their order depends on the sort used; Collections.sort is stable and keeps them as they
         * arrived.
         */
        @Override
        public int compareTo(@NonNull RelSiteListBean o) {
            return Integer.compare(distance, o.distance);
        }
    }
}

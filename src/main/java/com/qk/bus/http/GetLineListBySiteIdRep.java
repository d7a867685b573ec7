/*
 * Holds one line that passes a queried site: its id, its name, the end stop that gives its
 * direction, and how many stops away its nearest bus is. spaceCount stays a string, so its special
 * values must be matched as text, or the string parsed, before it is used as a number.
 */
package com.qk.bus.http;

/**
 * 经过站点的一条线路
 */
public class GetLineListBySiteIdRep {
    /**
     * 线路ID
     */
    private int id;
    /**
     * 线路名称
     */
    private String name;
    /**
     * 终点站（方向）
     */
    private String stopName;
    /**
     * 最近一辆车离本站还有几站："-1" 没有车辆，"0" 已到站
     */
    private String spaceCount;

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

    public String getStopName() {
        return stopName;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public String getSpaceCount() {
        return spaceCount;
    }

    public void setSpaceCount(String spaceCount) {
        this.spaceCount = spaceCount;
    }
}

/*
 * One room type within an order, with its price and counts held as strings and a list of
 * PlanRoomInfo entries. plan_count is stored separately and is not derived from the size of
 * plan_room_list, so the two can disagree.
 */
package com.qk.hotel.model;

import java.util.List;

public class RoomTypeInfo {

    private String Id;
    private String Name;
    private String StardandPrice;
    private String FrontMoney;
    private String room_count;
    private String plan_count;
    private List<PlanRoomInfo> plan_room_list;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getStardandPrice() {
        return StardandPrice;
    }

    public void setStardandPrice(String StardandPrice) {
        this.StardandPrice = StardandPrice;
    }

    public String getFrontMoney() {
        return FrontMoney;
    }

    public void setFrontMoney(String FrontMoney) {
        this.FrontMoney = FrontMoney;
    }

    public String getRoom_count() {
        return room_count;
    }

    public void setRoom_count(String room_count) {
        this.room_count = room_count;
    }

    public String getPlan_count() {
        return plan_count;
    }

    public void setPlan_count(String plan_count) {
        this.plan_count = plan_count;
    }

    public List<PlanRoomInfo> getPlan_room_list() {
        // Returns the stored list reference, which is null until set, and changes made through it
        // affect this object.
        return plan_room_list;
    }

    public void setPlan_room_list(List<PlanRoomInfo> plan_room_list) {
        this.plan_room_list = plan_room_list;
    }
}

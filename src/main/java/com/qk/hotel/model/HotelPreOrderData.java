/*
 * Carries one pre-order record as plain strings plus a list of RoomTypeInfo entries, each of which
 * holds its own PlanRoomInfo list. The class stores values exactly as they are set and computes
 * nothing, so numeric-looking fields such as Days, SumPrice and TicketCount must be parsed by
 * whoever reads them.
 */
package com.qk.hotel.model;

import java.util.List;

public class HotelPreOrderData {

    /**
     * All fields start as null, since no constructor or default fills them.
     */
    private String Id;
    private String OrderId;
    private String Phone;
    private String Days;
    private String UserName;
    private String TicketCount;
    private String SumPrice;
    private String Indate;
    private String CreateTime;
    private String OrderFrom;
    private String HotelId;
    private String OrderType;
    private String State;
    private String BookToType;
    private String LeaveTime;
    private String PreLiveDate;
    private String PaiState;
    /**
     * RoomTypeJson and room_type_list both describe room types, but nothing here converts one into
     * the other, so setting one leaves the other unchanged.
     */
    private String RoomTypeJson;
    private String KeepTime;
    private String CertNo;
    /**
     * deal_state and deal_state_name are independent fields, so updating the code does not update
     * its display name. State is a third, separate field.
     */
    private String deal_state;
    private String deal_state_name;
    /**
     * total_money and room_count are stored apart from SumPrice and TicketCount, and nothing keeps
     * either pair in step.
     */
    private String total_money;
    private String room_count;
    private String order_from_name;
    private List<RoomTypeInfo> room_type_list;

    public List<RoomTypeInfo> getRoom_type_list() {
        // Returns the stored list itself, so adding or removing entries through the result changes
        // this order. It is null until set.
        return room_type_list;
    }

    public void setRoom_type_list(List<RoomTypeInfo> room_type_list) {
        // Keeps the caller's list by reference rather than copying it.
        this.room_type_list = room_type_list;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getDays() {
        return Days;
    }

    public void setDays(String Days) {
        this.Days = Days;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getTicketCount() {
        return TicketCount;
    }

    public void setTicketCount(String TicketCount) {
        this.TicketCount = TicketCount;
    }

    public String getSumPrice() {
        return SumPrice;
    }

    public void setSumPrice(String SumPrice) {
        this.SumPrice = SumPrice;
    }

    public String getIndate() {
        return Indate;
    }

    public void setIndate(String Indate) {
        this.Indate = Indate;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getOrderFrom() {
        return OrderFrom;
    }

    public void setOrderFrom(String OrderFrom) {
        this.OrderFrom = OrderFrom;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String HotelId) {
        this.HotelId = HotelId;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String OrderType) {
        this.OrderType = OrderType;
    }

    public String getDeal_state() {
        return deal_state;
    }

    public void setDeal_state(String deal_state) {
        this.deal_state = deal_state;
    }

    public String getDeal_state_name() {
        return deal_state_name;
    }

    public void setDeal_state_name(String deal_state_name) {
        this.deal_state_name = deal_state_name;
    }

    /**
     * State is read and written as text with no check against any set of allowed values.
     */
    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getBookToType() {
        return BookToType;
    }

    public void setBookToType(String BookToType) {
        this.BookToType = BookToType;
    }

    // The leave time is read from its own stored field.
    public String getLeaveTime() {
        return LeaveTime;
    }

    /**
     * Accepts any string, including null, and nothing checks it against Indate or KeepTime.
     */
    public void setLeaveTime(String LeaveTime) {
        this.LeaveTime = LeaveTime;
    }

    public String getPaiState() {
        return PaiState;
    }

    public void setPaiState(String PaiState) {
        this.PaiState = PaiState;
    }

    public String getRoomTypeJson() {
        return RoomTypeJson;
    }

    public void setRoomTypeJson(String RoomTypeJson) {
        this.RoomTypeJson = RoomTypeJson;
    }

    public String getKeepTime() {
        return KeepTime;
    }

    public void setKeepTime(String KeepTime) {
        this.KeepTime = KeepTime;
    }

    public String getCertNo() {
        return CertNo;
    }

    public void setCertNo(String CertNo) {
        this.CertNo = CertNo;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getRoom_count() {
        return room_count;
    }

    public void setRoom_count(String room_count) {
        this.room_count = room_count;
    }

    public String getOrder_from_name() {
        return order_from_name;
    }

    public void setOrder_from_name(String order_from_name) {
        this.order_from_name = order_from_name;
    }
}

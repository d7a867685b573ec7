/*
 * One room entry inside a RoomTypeInfo plan list, with numeric ids and string room and phone
 * fields. The int ids start at 0 and cannot be null, so an id that was never set reads as 0 rather
 * than as absent.
 */
package com.qk.hotel.model;

public class PlanRoomInfo {

    /**
     * These ids are ints, while HotelRoomInfo keeps the same kinds of ids as strings, so comparing
     * the two needs a conversion.
     */
    private int Id;
    private int HotelId;
    private int BuildId;
    private int LevelId;
    private int RoomTypeId;
    private String RoomId;
    private String PhonePart;
    private String PhoneOutLine;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getHotelId() {
        return HotelId;
    }

    public void setHotelId(int HotelId) {
        this.HotelId = HotelId;
    }

    public int getBuildId() {
        return BuildId;
    }

    public void setBuildId(int BuildId) {
        this.BuildId = BuildId;
    }

    public int getLevelId() {
        return LevelId;
    }

    public void setLevelId(int LevelId) {
        this.LevelId = LevelId;
    }

    public int getRoomTypeId() {
        return RoomTypeId;
    }

    public void setRoomTypeId(int RoomTypeId) {
        this.RoomTypeId = RoomTypeId;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String RoomId) {
        this.RoomId = RoomId;
    }

    public String getPhonePart() {
        return PhonePart;
    }

    public void setPhonePart(String PhonePart) {
        this.PhonePart = PhonePart;
    }

    public String getPhoneOutLine() {
        return PhoneOutLine;
    }

    public void setPhoneOutLine(String PhoneOutLine) {
        this.PhoneOutLine = PhoneOutLine;
    }
}

/*
 * Pairs one room type with its chosen room ids. room_id starts as an empty list and has no setter,
 * so ids are added through getRoom_id(). getRoomtype_id unboxes the Integer, so roomtype_id must
 * be set before it is read.
 */
package com.qk.hotel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 排房请求里的一种房型和选中的房间 id。
 */
public class RoomType {

    private Integer roomtype_id;
    private List<Integer> room_id = new ArrayList<>();

    public int getRoomtype_id() {
        return roomtype_id;
    }

    public void setRoomtype_id(Integer roomtype_id) {
        this.roomtype_id = roomtype_id;
    }

    public List<Integer> getRoom_id() {
        return room_id;
    }
}

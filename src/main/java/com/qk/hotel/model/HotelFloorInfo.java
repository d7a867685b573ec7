/*
 * Groups the rooms of one floor under a name and can filter them down to the rooms whose state
 * matches RoomStateEnum.STATE_KJ.
 */
package com.qk.hotel.model;

import com.qk.hotel.common.RoomStateEnum;

import java.util.ArrayList;
import java.util.List;

public class HotelFloorInfo {
    private String Name;
    private List<HotelRoomInfo> roomInfo;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<HotelRoomInfo> getRoomInfoList(){
        return roomInfo;
    }

    public List<HotelRoomInfo> getFreeRoomInfo() {
        // Builds a fresh list on every call and returns it empty, never null, when the room list
        // is null or empty. The rooms in it are the same objects held in the floor's list.
        List<HotelRoomInfo> freeRoomList = new ArrayList<>();
        if (roomInfo != null && roomInfo.size() > 0) {
            // The loop variable has the same name as the field, so this.roomInfo is what names the
            // source list.
            for (HotelRoomInfo roomInfo : this.roomInfo) {
                // The room's state is passed as the argument to equals, so a room with a null
                // state is skipped rather than dereferenced.
                if (RoomStateEnum.STATE_KJ.getState().equals(roomInfo.getRoomState())) {
                    freeRoomList.add(roomInfo);
                }
            }
        }
        return freeRoomList;
    }

    public List<HotelRoomInfo> getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(List<HotelRoomInfo> roomInfo) {
        this.roomInfo = roomInfo;
    }

}

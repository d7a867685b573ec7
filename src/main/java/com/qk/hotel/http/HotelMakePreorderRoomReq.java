/*
 * Body for makePreorderRoom: a token, an ID, a hotel ID and a list of room types. Gson writes each
 * field under its exact name, so renaming Id, HotelId or Roomtype_List changes the JSON keys the
 * server reads.
 */
package com.qk.hotel.http;

import com.qk.hotel.model.RoomType;

import java.util.List;

public class HotelMakePreorderRoomReq {

    private String Token;
    private int Id;
    private int HotelId;
    /**
     * Sent as a JSON array; a null list is left out of the body, because default Gson skips null
     * fields.
     */
    private List<RoomType> Roomtype_List;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getHotelId() {
        return HotelId;
    }

    public void setHotelId(int hotelId) {
        HotelId = hotelId;
    }

    public List<RoomType> getRoomtype_List() {
        return Roomtype_List;
    }

    public void setRoomtype_List(List<RoomType> roomtype_List) {
        Roomtype_List = roomtype_List;
    }
}

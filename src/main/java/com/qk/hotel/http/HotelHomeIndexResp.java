/*
 * Home index reply: the base result code and text, plus a list of floor records in data.
 */
package com.qk.hotel.http;

import com.qk.hotel.model.HotelFloorInfo;

import java.util.List;

public class HotelHomeIndexResp extends HotelBaseResp {

    /**
     * Stays null when the reply has no data key.
     */
    private List<HotelFloorInfo> data;

    public List<HotelFloorInfo> getData() {
        return data;
    }

    public void setData(List<HotelFloorInfo> data) {
        this.data = data;
    }
}

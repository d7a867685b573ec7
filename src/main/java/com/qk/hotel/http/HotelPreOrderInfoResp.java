/*
 * Adds paging fields to HotelBaseResp. data.size() can be less than totalRows, since totalRows
 * counts rows across every page and data holds only one page.
 */
package com.qk.hotel.http;

import com.qk.hotel.model.HotelPreOrderData;

import java.util.List;

/**
 * 预订单分页结果：总条数和当前页的预订单。
 */
public class HotelPreOrderInfoResp extends HotelBaseResp {

    private int totalRows;
    private List<HotelPreOrderData> data;

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public List<HotelPreOrderData> getData() {
        return data;
    }

    public void setData(List<HotelPreOrderData> data) {
        this.data = data;
    }
}

/*
 * Query body for the annotation lookup: it filters by user, name, phone and source type, and pages
 * with page and rows.
 */
package com.qk.simple.http;

public class ScenicSpotReq {

    private String UserID;
    private String Name;
    private String Phone;
    private String FromTypeId;
    /**
     * page and rows are ints, so when unset they default to 0 and still go into the Gson-written
     * body, unlike the String filters, which stay null and are left out.
     */
    private int page;
    private int rows;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getFromTypeId() {
        return FromTypeId;
    }

    public void setFromTypeId(String FromTypeId) {
        this.FromTypeId = FromTypeId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

}

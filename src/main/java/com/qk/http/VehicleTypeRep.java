/*
 * toString returns vt_bu_Name unchanged, so the id never appears in the display text.
 */
package com.qk.http;

/**
 * 业务类型。对话框列表显示 toString(), 即业务名称。
 */
public class VehicleTypeRep {

    private int vt_bu_Id;
    private String vt_bu_Name;

    public int getVt_bu_Id() {
        return vt_bu_Id;
    }

    public String getVt_bu_Name() {
        return vt_bu_Name;
    }

    @Override
    public String toString() {
        return vt_bu_Name;
    }
}

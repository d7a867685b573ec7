/*
 * Holds one bound vehicle as returned by SaasApiService.queryBus, with getters that turn the raw
 * status and color codes into Chinese text. Each text getter fills its field on first use and then
 * returns that field, so the text is worked out once per object. Color codes are strings decoded
 * through DepotConstant.ALL_COLOR.
 */
package com.qk.depot.http;

import com.alibaba.android.arouter.utils.TextUtils;
import com.qk.depot.constant.DepotColor;
import com.qk.depot.constant.DepotConstant;

public class QueryBindBusRep {

    private String BusNumber;
    private String BusColor;
    private String BusNoColor;
    private String Status;
    private String StatusTxt;
    private String BusColorTxt;
    private String BusNoColorTxt;

    /**
     * Text already present, whether from the response or an earlier call, is returned as it is, so
     * a later setStatus does not change it.
     */
    public String getStatusTxt() {
        if (!TextUtils.isEmpty(StatusTxt)) {
            return StatusTxt;
        }
        // A switch on a String throws NullPointerException when Status is null. Only "0" and "1"
        // get their own text; "2" and every other code share the failure text.
        switch (Status) {
            case "0":
                StatusTxt = "审核中";
                break;
            case "1":
                StatusTxt = "审核成功";
                break;
            case "2":
                StatusTxt = "审核失败";
                break;
            default:
                StatusTxt = "审核失败";
                break;
        }
        return StatusTxt;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBusColor() {
        return BusColor;
    }

    public String getBusNoColor() {
        return BusNoColor;
    }

    /**
     * Scans ALL_COLOR for the entry whose colorIndex equals BusColor, so "3" gives 黄. With no
     * match or a null BusColor it returns null, and the scan runs again on the next call.
     */
    public String getBusColorTxt() {
        if (!TextUtils.isEmpty(BusColorTxt)) {
            return BusColorTxt;
        }
        for (DepotColor depotColor : DepotConstant.ALL_COLOR) {
            if (depotColor.colorIndex.equals(BusColor)) {
                BusColorTxt = depotColor.colorName;
                break;
            }
        }
        return BusColorTxt;
    }

    public String getBusNoColorTxt() {
        if (!TextUtils.isEmpty(BusNoColorTxt)) {
            return BusNoColorTxt;
        }
        // Plate colors are also decoded against ALL_COLOR, not CAR_PLATE_COLOR; both lists share
        // their codes, so a plate code "9" still gives 白.
        for (DepotColor depotColor : DepotConstant.ALL_COLOR) {
            if (depotColor.colorIndex.equals(BusNoColor)) {
                BusNoColorTxt = depotColor.colorName;
                break;
            }
        }
        return BusNoColorTxt;
    }

    /**
     * Leaves BusColorTxt as it is, so a name already worked out stays.
     */
    public void setBusColor(String busColor) {
        BusColor = busColor;
    }

    public void setBusNoColor(String busNoColor) {
        BusNoColor = busNoColor;
    }

    public String getBusNumber() {
        return BusNumber;
    }

    public void setBusNumber(String busNumber) {
        BusNumber = busNumber;
    }
}

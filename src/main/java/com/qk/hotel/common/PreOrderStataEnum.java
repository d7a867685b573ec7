/*
 * Pairs each pre-order state code, the numeric strings "0" to "4", with a display name. getState
 * returns the code and getStateName returns the name.
 */
package com.qk.hotel.common;

public enum PreOrderStataEnum {
    STATE_NORMAL("0", "正常"),
    STATE_CANCEL("1", "取消"),
    STATE_NOSHOW("2", "NOSHOW"),
    STATE_WAIT("3", "待确认"),
    STATE_REJECT("4", "据单"),
    ;

    /**
     * Codes are strings, so match them with equals against server values rather than parsing them
     * to numbers.
     */
    public final String state;
    public final String StateName;

    PreOrderStataEnum(String state, String stateName) {
        this.state = state;
        StateName = stateName;
    }

    public String getState() {
        return state;
    }

    public String getStateName() {
        return StateName;
    }
}

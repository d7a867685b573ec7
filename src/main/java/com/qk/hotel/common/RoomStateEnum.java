/*
 * Pairs each room state code, the strings "0" to "2", with a display name. The pair can be read
 * through getState and getStateName or through the public fields.
 */
package com.qk.hotel.common;

public enum RoomStateEnum {
    STATE_KJ("0", "空净"),
    STATE_SD("1", "锁定"),
    STATE_ZJ("2", "住净"),
    ;

    public final String state;
    public final String StateName;

    RoomStateEnum(String state, String stateName) {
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

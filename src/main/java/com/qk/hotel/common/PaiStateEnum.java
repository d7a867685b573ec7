/*
 * Lists three states, each tied to a fixed display label that can be read through the public field
 * or value().
 */
package com.qk.hotel.common;

public enum PaiStateEnum {
    STATE_YIPAI("已排房"),
    STATE_WEIPAI("未排房"),
    STATE_BUFENPAI("部分排房");

    public final String value;

    PaiStateEnum(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}

/*
 * Lists three button kinds, each tied to a fixed display label that can be read through the public
 * field or value().
 */
package com.qk.hotel.common;

public enum PaiBtnHanderEnum {
    BTN_PAI("排房"),
    BTN_RECEIVE("接收"),
    BTN_REJECT("拒收");

    public final String value;

    PaiBtnHanderEnum(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}

/*
 * ARouter path strings for the buy-car and user service providers.
 */
package com.qk.common.router;

public class ArouterServiceConsts {

    public static final String BUY_CAR_SERVICE = "/buycar/service";

    public static final String USER_SERVICE = "/user/service";
}

/*
 * ARouter page paths; LoginInterceptor navigates to USER_LOGIN.
 */
package com.qk.common.router;

public class ArouterConsts {


    public static final String CAR_LIST = "/car/carlist";

    public static final String USER_LOGIN = "/user/login";


}

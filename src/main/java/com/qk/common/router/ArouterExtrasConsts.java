/*
 * Route extra values; LoginInterceptor compares a route's extra with NEED_LOGIN.
 */
package com.qk.common.router;

public class ArouterExtrasConsts {


    public final static int NEED_LOGIN = 1;

}

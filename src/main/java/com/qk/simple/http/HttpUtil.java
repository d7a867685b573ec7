/*
 * Holds endpoint constants, each built by appending a path segment to one shared base address.
 */
package com.qk.simple.http;

public class HttpUtil {

   public static final String  Ip="https://service-a.example/";

    public static final String ProLogin=Ip+"Professionals/ProLogin/";

    public static final String updateWorkOrStand=Ip+"Professionals/UpdateWorkOrStand/";


}

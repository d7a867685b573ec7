/*
 * Reject reply that carries only the base result code and text.
 */
package com.qk.hotel.http;

public class HotelRejectOrderResp extends HotelBaseResp{


}

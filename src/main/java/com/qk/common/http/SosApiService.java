package com.qk.common.http;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * SOS接口
 */
public interface SosApiService {

    /**
     * 用户最后登录的设备，data: {deviceId, sos_wl_Mac}
     */
    @POST("WebLogin/SelectLastDeviceByUserID")
    Observable<BaseRep<Map<String, String>>> getLastDeviceIdByUserId(@Body GetLastDeviceIdReq req);
}

/*
 * Declares Retrofit POST endpoints for the reservation service. Each one sends its request object
 * as the JSON body and returns an RxJava Observable of a BaseRep wrapper. The calls cover listing
 * offices, listing business types, querying available dates, creating a reservation, and listing,
 * cancelling or deleting the user's own reservations. Paths are relative, so they resolve against
 * the base URL of whichever Retrofit instance creates this interface.
 */
package com.evlevia.sosjj.http;

import com.qk.common.http.BaseRep;
import com.qk.http.AddReserveRep;
import com.qk.http.AddReserveReq;
import com.qk.http.CancelReserveReq;
import com.qk.http.DelReserveReq;
import com.qk.http.MyReserveListRep;
import com.qk.http.MyReserveListReq;
import com.qk.http.VehicleListRep;
import com.qk.http.VehicleListReq;
import com.qk.http.VehicleTimeRep;
import com.qk.http.VehicleTimeReq;
import com.qk.http.VehicleTypeRep;
import com.qk.http.VehicleTypeReq;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 预约服务接口(http://reserve.api.example/)：车管所、业务类型、可预约日期、预约与我的预约
 */
public interface RserveService {

    @POST("VehicleAdministration/SelectList")
    Observable<BaseRep<List<VehicleListRep>>> queryVehicleMgList(@Body VehicleListReq req);

    @POST("Business/SelectList")
    Observable<BaseRep<List<VehicleTypeRep>>> queryVehicleTypeList(@Body VehicleTypeReq req);

    @POST("BusinessNumber/SelectDate")
    Observable<BaseRep<List<VehicleTimeRep>>> queryVehicleTypeTime(@Body VehicleTimeReq req);

    @POST("UserAbout/Insert")
    Observable<BaseRep<AddReserveRep>> addReserveReq(@Body AddReserveReq req);

    @POST("UserAbout/SelectMine")
    Observable<BaseRep<List<MyReserveListRep>>> queryMyReserveList(@Body MyReserveListReq req);

    /** 取消后返回该用户的预约列表 */
    @POST("UserAbout/Cancel")
    Observable<BaseRep<List<MyReserveListRep>>> cancelReserve(@Body CancelReserveReq req);

    /**
     * The payload is typed only as Object, so no typed result is read back from a delete.
     */
    @POST("UserAbout/Delete")
    Observable<BaseRep<Object>> delReserve(@Body DelReserveReq req);
}

package com.qk.hotel.mvp;

import com.qk.common.mvp.BaseView;
import com.qk.hotel.http.HotelAuthResp;
import com.qk.hotel.http.HotelHomeIndexResp;
import com.qk.hotel.http.HotelPreOrderInfoResp;
import com.qk.hotel.model.HotelFloorInfo;

import java.util.List;

/**
 * Contract the presenter drives. All of these calls arrive on the main thread because the
 * presenter observes on it.
 */
public interface HotelManagerView extends BaseView {

    List<HotelFloorInfo> getFloorList();
    void showHotelPreOrderInfo(HotelPreOrderInfoResp preOrderInfo);
    void showHotelRoomInfo(HotelHomeIndexResp preOrderInfo);
    /**
     * Called after a successful booking or rejection.
     */
    void refreshHotelPreOrderList();

    /**
     * Called when the hotel auth check returns a non-"200" code.
     */
    void finishActivity();

    /**
     * Called when the hotel auth check returns "200"; only the legacy manager screen uses it.
     */
    default void showHotelInfoWithAuth(HotelAuthResp hotelAuthResp) {
    }

}

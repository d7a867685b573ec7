/*
 * Declares the Retrofit calls made through the instance that PercenalRetrofitUtil.getHlyService
 * returns. Each method posts one body and returns an RxJava Observable of the BaseRep wrapper.
 */
package com.evlevia.sosjj.http;

import com.evlevia.sosjj.model.OSSBaseReq;
import com.qk.common.http.BaseRep;
import com.qk.pay.http.PayRep;
import com.qk.pay.http.PayReq;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * bindWeChat and canBindBankCard use a raw BaseRep, so they yield only the wrapper with no typed
 * payload.
 */
public interface HlyApiService {

    /**
     * 查询用户余额
     */
    @POST("UserPot/SelectUserFeeAndOld")
    Observable<BaseRep<GetGoldenCoinRep>> getGoldenCoin(@Body GetGoldenCoinReq body);

    /**
     * 订单支付(com.qk.pay 的 PayPresenter.tryPay)
     */
    @POST("OrderInfo/Pay")
    Observable<BaseRep<PayRep>> pay(@Body PayReq body);

    /**
     * 获取用户账户信息
     */
    @POST("BankApi/UserPotInfo")
    Observable<BaseRep<GetHlyUserPotInfoRep>> getHlyUserPotInfo(@Body OSSBaseReq body);

    /**
     * 添加银行卡
     */
    @POST("BankInfo/Insert")
    Observable<BaseRep> bindWeChat(@Body BindWeChatReq body);

    /**
     * 查询是否可绑定银行卡
     */
    @POST("BankApi/RegPreSearch")
    Observable<BaseRep> canBindBankCard(@Body OSSBaseReq body);

}

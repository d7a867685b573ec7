/*
 * Retrofit declaration of six POST endpoints. Each one sends its request object as the body
 * through the configured converter and returns a cold Observable, so no call is made until
 * something subscribes.
 */
package com.qk.auth.http;

import com.qk.common.http.BaseRep;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HlyApiService {

    @POST("UserInfo/Update")
    Observable<BaseRep> commitIdCard(@Body HlyIdCardAuthReq req);

    @POST("BankApi/AskForICBCPot")
    Observable<BaseRep<CommitBankCardRep>> commitBankCard(@Body CommitBankCardReq req);

    @POST("BankApi/ShortMsgValidate")
    Observable<BaseRep> commitValidateCode(@Body CommitValidateCodeReq req);

    @POST("SignInfo/Insert")
    Observable<BaseRep> faceSign(@Body FaceSignReq req);

    /**
     * Only this call and commitBankCard give the BaseRep payload a type.
     */
    @POST("BankApi/MsgCodeResend")
    Observable<BaseRep<String>> getValidateCode(@Body GetValidateCodeReq req);

    @POST("UserInfo/SetPayPassword")
    Observable<BaseRep> setPayPassword(@Body SetPayPasswordReq req);


}

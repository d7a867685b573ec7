/*
 * Retrofit endpoint that posts the user id query and emits the parsed JieAccid reply.
 */
package com.qk.chat.http;

import com.evlevia.sosjj.ui.fragment.JieAccid;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MsgApiService {

    @POST("ProAlarm/SelectJieAccid")
    Observable<JieAccid> queryWangyiInfo(@Body QueryWangyiInfoReq req);
}

/*
 * Retrofit endpoints for verification codes, registration, login and identity uploads, each
 * returning an RxJava Observable of the parsed response. Paths are relative to the base URL that
 * AuthRetrofitUtil gives each instance, so one interface serves several hosts. Most calls post a
 * @Body object; realNameAuth and uploadFiles send multipart parts instead.
 */
package com.qk.auth.http;

import com.evlevia.sosjj.model.UserInfo;
import com.qk.common.http.BaseRep;
import com.qk.login.http.AddMacReq;
import com.qk.login.http.GetValCodeReq;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface AuthApiService {
    //获取验证码
    @POST("UserInfo/SosSendMessage")
    Observable<BaseRep> getValCode(@Body GetValCodeReq getValCodeReq);

    //新用户注册
    @POST("SosUserInfo/SosUserRegister")
    Observable<BaseRep> sosUserRegister(@Body SosUserRegisterReq req);

    //登录
    @POST("SosUserInfo/SosLogin")
    Observable<UserInfo> userLogin(@Body SosLoginReq sosLoginReq);

    //人脸对比
    @Multipart
    @POST("HomeZp/CompareImageSimilarity")
    Observable<ResponseBody> realNameAuth(@PartMap Map<String, RequestBody> params);

    //插入mac地址
    @POST("SosMacPhone/Insert")
    Observable<BaseRep> insertSosMacPhone(@Body AddMacReq addMacReq);

    //活体检测 上传数据
    @POST("UserPhotos/InsertLiving")
    Observable<BaseRep> addLiveDetectData(@Body AddLiveDetectDataReq req);

    //上传身份证信息
    @POST("UserPhotos/InsertIdentityCard")
    Observable<BaseRep> addIDCardInfo(@Body AddIDCardInfoReq req);

    //上传证件照图片
    @POST("UserPhotos/InsertMX2")
    Observable<BaseRep> addIdentifyPhoto(@Body AddIdentifyPhotoReq req);
    /**
     * Takes the same request type as addIdentifyPhoto but posts it to a different path, with a
     * plain BaseRep as the response.
     */
    @POST("UserPhotos/Insert")
    Observable<BaseRep> addIdentifyPhoto2(@Body AddIdentifyPhotoReq req);

    //上传base64代码 获取服务器图片地址
    @POST("PostImage/Post64Datas")
    Observable<BaseRep<List<AddIdentifyPhotoRep>>> post64Img(@Body List<String> images);

    //上传图片 multipart
    @Multipart
    @POST("PostImage/PostFiles")
    Observable<BaseRep<List<AddIdentifyPhotoRep>>> uploadFiles(@Part List<MultipartBody.Part> parts);

    //获取背景图片列表
    @POST("UserPhotos/Select")
    Observable<BaseRep<List<GetBgImgRep>>> getBgImg(@Body GetBgImgReq getBgImgReq);


    //添加背景图片
    @POST("UserPhotos/InsertStraightFace")
    Observable<BaseRep> addBgAvatar(@Body AddBgAvatarReq req);



}

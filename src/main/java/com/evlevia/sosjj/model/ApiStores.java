/*
 * Declares the SOS backend calls as a Retrofit interface: each method posts one body to a relative
 * path and returns an RxJava Observable for that call. Most methods take a RequestBody the caller
 * has already serialized and return an endpoint-specific model such as CommonResult or UserInfo.
 * getAddr, getLastDeviceIdByUserId and getSysMsgWithAVStatus instead return the BaseRep wrapper.
 * getAddr and getSysMsgWithAVStatus also take typed request objects that the Retrofit converter
 * serializes. Paths resolve against the base URL of whichever Retrofit instance creates the
 * interface.
 */
package com.evlevia.sosjj.model;

import com.evlevia.sosjj.ui.fragment.JieAccid;
import com.qk.common.http.BaseRep;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/*****
 *
 *
 * 接口服务类
 */


public interface ApiStores {

    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant. It
     * names the same host as the SOS base URL in PercenalRetrofitUtil, and its trailing slash
     * matters because Retrofit rejects a base URL that does not end in one.
     */
    String SOSURL = "https://sos.api.example/";

    /****
     *
     * 解除警情
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("ProAlarm/SelectJieAccid")
    Observable<JieAccid> selectJieAccid(@Body RequestBody bookBody);

    @POST("AreaGaode/GaodeRegeo")
    Observable<BaseRep<Map<String, String>>> getAddr(@Body GetAddrReq getAddrReq);


    /****
     *
     * 获取聊天消息列表
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("CustomerServiceReply/SelectChatMessageApp")
    Observable<ChatMessage> selectChatMessageApp(@Body RequestBody bookBody);

    /****
     *
     * 获取聊天消息明细
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("CustomerServiceReply/SelectChatMessageMX")
    Observable<ChatMessage> selectChatMessageMX(@Body RequestBody bookBody);

    /****
     *
     * 标记消息已读
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("CustomerServiceReply/UpdateRead")
    Observable<CommonResult> updateRead(@Body RequestBody bookBody);

    /****
     *
     * 删除全部聊天消息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("CustomerServiceReply/DeleteChatAll")
    Observable<CommonResult> deleteChatAll(@Body RequestBody bookBody);

    /**
     * 滚动信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("ScrollingMessage/AndroidSelect")
    Observable<ScrollingMessage> scrollingMessage(@Body RequestBody bookBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("UserManual/SelectApp")
    Observable<UserManual> selectUserManual(@Body RequestBody bookBody);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("Document/SelectApp")
    Observable<Document> userAgreement(@Body RequestBody bookBody);

    /**
     * Same request and response shape as userAgreement; the document returned depends entirely on
     * the RequestBody's contents.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("Document/SelectApp")
    Observable<Document> alarmNotice(@Body RequestBody bookBody);

    /**
     * 上报用户应用版本
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("UserAppVersion/Insert")
    Observable<CommonResult> insertUserAppVersion(@Body RequestBody bookBody);

    /**
     * Writes feedback and reports back only a CommonResult; reading feedback goes through
     * selectAppCustomerFeedBack, which posts to a separate path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("CustomerFeedBack/Insert")
    Observable<CommonResult> insertCustomerFeedBack(@Body RequestBody bookBody);

    /**
     * Parses the reply straight into CustomerFeedBack; any selection criteria travel inside the
     * caller's RequestBody.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("CustomerFeedBack/SelectApp")
    Observable<CustomerFeedBack> selectAppCustomerFeedBack(@Body RequestBody bookBody);

    /**
     *系统配置参数
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SysParam/Select")
    Observable<SysParam> selectSysParam(@Body RequestBody bookBody);

    /**
     * Parses straight into AppUpdate with no BaseRep wrapper, so that model alone has to match the
     * reply's shape.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("AppUpdate/Select")
    Observable<AppUpdate> appUpdate(@Body RequestBody bookBody);
    /**
     *版权信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("Document/SelectApp")
    Observable<Document> copyRight(@Body RequestBody bookBody);

    @POST("WordLogInOut/GetCurDeviceId" )
    Observable<BaseRep<Map<String,String>>> getLastDeviceIdByUserId(@Body RequestBody bookBody);
    /**
     * 获取短信验证码
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("UserInfo/SosSendMessage")
    Observable<CommonResult> sosSendMessage(@Body RequestBody bookBody);

    /**
     * 获取系统资源
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SystemResource/Select")
    Observable<SystemResource> selectSystemResource(@Body RequestBody bookBody);

    /**
     * 注册
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SosUserInfo/SosUserRegister")
    Observable<CommonResult> sosUserRegister(@Body RequestBody bookBody);

    /**
     * 更新
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("UserInfo/UpdateUser")
    Observable<CommonResult> updateUser_bak(@Body RequestBody bookBody);

    /**
     * 登录
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SosUserInfo/SosLogin")
    Observable<UserInfo> userLogin(@Body RequestBody bookBody);

    /**
     * 自动登录
     */
    @POST("SosUserInfo/SosAutoLogin")
    Observable<UserInfo> sosAutoLogin(@Body RequestBody bookBody);

    /**
     * This and the remaining methods follow the RequestBody-in, model-out pattern, except
     * getSysMsgWithAVStatus, which takes a typed AVStatusMsgReq and returns a BaseRep list.
     * selectSystemResource above, and insertSignIn, selectIsSignInToDay, updateUser and
     * sosUpdateHeadImage below, declare the same paths and return types as PercenalApiService, so
     * either interface reaches those endpoints. updateUser's leading slash makes Retrofit resolve
     * it from the host root, while updateUser_bak posts to a different UserInfo path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("InternalCirculation/Select")
    Observable<InternalCirculation> selectInCirculation(@Body RequestBody bookBody);

    /**
     * 添加紧急联系人
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("EmergencyContactPerson/Insert")
    Observable<CommonResult> insertECP(@Body RequestBody bookBody);

    /****
     *
     * 获取紧急联系人列表
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("EmergencyContactPerson/Select")
    Observable<EmergencyContactPerson> selectECP(@Body RequestBody bookBody);

    /**
     * 更新紧急联系人
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("EmergencyContactPerson/Update")
    Observable<CommonResult> updateECP(@Body RequestBody bookBody);

    /****
     *
     * 报警
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("Alarm/Insert")
    Observable<CommonResult> insertAlarm(@Body RequestBody bookBody);

    /****
     *
     * 获取报警状态
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("Alarm/SelectStatus")
    Observable<AlarmStatus> alarmStatus(@Body RequestBody bookBody);

    /**
     * 查询用户信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SosUserInfo/Select")
    Observable<SosUserInfo> selectSosUserInfo(@Body RequestBody bookBody);

    /**
     * 获取状态提示消息
     */
    @POST("StatusTip/SelectByUserID" )
    Observable<BaseRep<List<AVStatusMsgRep>>> getSysMsgWithAVStatus(@Body AVStatusMsgReq msgReq);


    /**
     * 更新密码
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("UserInfo/UpdatePassword")
    Observable<CommonResult> updatePassword(@Body RequestBody bookBody);

    /**
     * 忘记密码
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("UserInfo/ForgetPassword")
    Observable<CommonResult> forgetPassword(@Body RequestBody bookBody);

    /**
     * 获取轮播图片
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SowingPic/AndroidSelect")
    Observable<SowingPic> sowingPic(@Body RequestBody bookBody);


    /**
     * 获取报警记录
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("Alarm/Select")
    Observable<Alarm> alarm(@Body RequestBody bookBody);

    /**
     * 使用场景
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("UsageScenario/AndroidSelect")
    Observable<UsageScenario> selectUsageScenario(@Body RequestBody bookBody);

    /**
     * 更新用户头像
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SosUserInfo/SosUpdateHeadImage")
    Observable<CommonResult> sosUpdateHeadImage(@Body RequestBody bookBody);


    /**
     * 上传定位记录
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("UserLocation/Insert")
    Observable<CommonResult> insertUserLocation(@Body RequestBody bookBody);

    /****
     *
     * 删除报警信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("Alarm/DeleteMX")
    Observable<CommonResult> deleteMXAlarm(@Body RequestBody bookBody);

    /****
     *
     * 删除定位记录
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("UserLocation/DeleteMX")
    Observable<CommonResult> deleteMXUserLocation(@Body RequestBody bookBody);

    /****
     *
     * 删除报警信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("Alarm/Delete")
    Observable<CommonResult> deleteAlarm(@Body RequestBody bookBody);


    /**
     * 签到
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SignIn/Insert")
    Observable<CommonResult> insertSignIn(@Body RequestBody bookBody);

    /**
     * 查询签到
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SignIn/IsSignInToDay")
    Observable<CommonResult> selectIsSignInToDay(@Body RequestBody bookBody);

    /**
     * 查询个人信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("UserInfo/Select")
    Observable<UserInfoL> selectUserInfo(@Body RequestBody bookBody);

    /**
     * 添加电话安防记录
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("SosMacPhone/Insert")
    Observable<CommonResult> insertSosMacPhone(@Body RequestBody bookBody);

    /**
     * 更新个人信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/SosUserInfo/Update")
    Observable<CommonResult> updateUser(@Body RequestBody bookBody);

    /**
     * 添加资源记录
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("ResourceRecord/Insert")
    Observable<CommonResult> insertResourceRecord(@Body RequestBody bookBody);
}

/*
 * Runs the login flows that end in a signed-in session: password login, two unionid-based
 * variants, and the shared follow-up step third163Login, which other presenters also call. Each
 * request shows the loader, runs on the IO scheduler, returns to the main thread and closes the
 * loader in doFinally. A "200" result goes to third163Login, which calls a chat-module login by
 * reflection. On that call's success, third163Login stores the user in SysPar and Preferences,
 * records the device MAC, signals the "user_info" channel and navigates away.
 */
package com.qk.login.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.Preferences;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.UserInfo;
import com.qk.cfg.constant.AppConfig;
import com.qk.common.base.AbCallback;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.common.mvp.BaseView;
import com.qk.common.mvp.IModel;
import com.qk.common.utils.LiveDataBus;
import com.qk.login.http.AddMacReq;
import com.qk.login.http.LoginRetrofitUtil;
import com.qk.login.http.SosLoginReq;
import com.qk.login.http.WeChatData;
import com.qk.login.http.WeChatLoginReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;

import timber.log.Timber;

public class LoginPresenter extends BasePresenter<IModel,BaseView> {

    public LoginPresenter(BaseView view) {
        super(view);
    }

    /**
     * req.password is copied into SysPar.sm_ui_Password before third163Login, so saveInfo can
     * persist it later in the success callback.
     */
    public void login(SosLoginReq req){
        mRootView.showLoading();
        LoginRetrofitUtil.getService().userLogin(req)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<UserInfo>() {

                    @Override
                    public void call(UserInfo userInfo) {
                        // A null body gets a generic failure toast. A non-200 code shows the
                        // server's resultcontent instead.
                        if(userInfo!=null){
                            if("200".equals(userInfo.getResultcode())){
                                SysPar.sm_ui_Password = req.password;
                                third163Login(userInfo);
                            }else{
                                mRootView.toast(userInfo.getResultcontent());
                            }
                        }else{
                            mRootView.toast("登录失败,请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.toast("登录失败,请重试");
                    }
                });
    }


    //新增账号手机型号
    public void insertSosMacPhone() {
        // Both a logged-in user and a non-empty MAC are required; if either is missing, nothing is
        // sent.
        if (SysPar.userInfo == null) return;
        if (SysPar.MAC.isEmpty()) return;

        AddMacReq req = new AddMacReq();
        req.data.sos_mp_UserID = SysPar.userInfo.getSm_ui_ID();
        req.data.sos_mp_Mac = SysPar.MAC;
        req.data.sos_mp_Phone = SysPar.userInfo.getSm_ui_UserCode();

        // The reply is ignored; the call only records the device.
        LoginRetrofitUtil.getService().insertSosMacPhone(req)
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep baseRep) {

                    }
                });
    }

    /**
     * Writes the user into the static SysPar fields first, then saves ID, user code and
     * SysPar.sm_ui_Password to Preferences. Callers must set that password beforehand, or whatever
     * value it already holds is saved.
     */
    private void saveInfo(UserInfo.sm_UserInfo userInfo){
        SysPar.userInfo = userInfo;
        SysPar.sm_ui_ID = SysPar.userInfo.getSm_ui_ID();
        SysPar.sm_ui_UserCode = SysPar.userInfo.getSm_ui_UserCode();

        Preferences.saveUserId(SysPar.sm_ui_ID);
        Preferences.saveUserCode(SysPar.sm_ui_UserCode);
        Preferences.savePassword(SysPar.sm_ui_Password);
    }

    ///网易第三方
    public void third163Login(UserInfo userInfo){
        AbCallback callback = new AbCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                // saveInfo must run before insertSosMacPhone, which reads SysPar.userInfo and
                // returns early while it is null.
                mRootView.closeLoading();
                saveInfo(userInfo.getData());
                insertSosMacPhone();
                LiveDataBus.get().getChannel("user_info")
                        .setValue(true);

                // An empty user code sends the user to phone binding with isAfterLogin true and
                // closes this screen. The real-name and main-screen steps are then skipped.
                if (TextUtils.isEmpty(userInfo.getData().getSm_ui_UserCode())) {
                    mRootView.toast("请您绑定手机号");
                    ARouter.getInstance().build("/auth/WeChatBindPhoneActivity")
                            .withBoolean("isAfterLogin", true)
                            .navigation();
                    mRootView.getActivity().finish();
                    return;
                }
                if (AppConfig.defaultCfg.realNameCfg.getMustRealNameAfterLogin()) {
                    //登录后完成实名
                    navigateAfterLogin();
                }else{
                    gotoMain();
                }
            }

            @Override
            public void onError(int code, String error) {
                // The callback's error text is appended to a fixed message. The loader is closed
                // because no navigation follows.
                String msg = "登陆异常,请联系管理员(501) " + error;
                mRootView.toast(msg);
                mRootView.closeLoading();
            }
        };
        loginWangyi(userInfo.getData(), callback);
    }

    /**
     * The presenter is loaded by class name, so no compile-time reference is needed. The class
     * must have a no-argument constructor and a declared login(sm_UserInfo, AbCallback) method.
     */
    private void loginWangyi(UserInfo.sm_UserInfo userInfo,AbCallback callback){
        try {
            String hostClzStr = "com.qk.chat.mvp.presenter.WangyiPresenter";
            Class<?> hostClz = Class.forName(hostClzStr);
            Object hostObj = hostClz.newInstance();

            Class[] parameterTypes = {UserInfo.sm_UserInfo.class, AbCallback.class};
            Method method = hostClz.getDeclaredMethod("login",parameterTypes);

            method.invoke(hostObj, userInfo,callback);
        }catch (Throwable e){
            e.printStackTrace();
            Timber.e(e);
            callback.onSuccess(null);
        }
    }

    /**
     * A non-null list of unpassed items, even an empty one, opens AuthStepActivity with it as
     * realNameSteps. A null list opens the main screen. In both cases the current activity is
     * finished.
     */
    private void navigateAfterLogin() {
        ArrayList<Integer> steps = AppConfig.defaultCfg.getUnPassedItems();
        if (steps != null) {
            ARouter.getInstance().build("/auth/AuthStepActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .withIntegerArrayList("realNameSteps", steps)
                    .navigation(mRootView.getActivity());
        } else {
            ARouter.getInstance().build("/main/MainActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(mRootView.getActivity());
        }
        mRootView.getActivity().finish();
    }

    /**
     * Navigation uses the activity even if it is null; finish is called only when the activity is
     * present.
     */
    private void gotoMain(){
        Activity activity = mRootView.getActivity();
        ARouter.getInstance().build("/main/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(activity);
        if(activity!=null)
            activity.finish();
    }

    /**
     * Unlike login, a "200" reply without data is rejected. SysPar.unionid is set before
     * third163Login runs.
     */
    public void weChatLogin(WeChatData weChatData) {
        mRootView.showLoading();
        LoginRetrofitUtil.getService().weChatLogin(new WeChatLoginReq(weChatData.getUnionid()))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<UserInfo>() {

                    @Override
                    public void call(UserInfo userInfo) {
                        if(userInfo!=null){
                            if("200".equals(userInfo.getResultcode())){
                                if(userInfo.getData()==null){
                                    mRootView.toast("登录失败,请重试");
                                    return;
                                }
                                SysPar.unionid = weChatData.getUnionid();
                                third163Login(userInfo);
                            }else{
                                mRootView.toast(userInfo.getResultcontent());
                            }
                        }else{
                            mRootView.toast("登录失败,请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.toast("登录失败,请重试");
                    }
                });
    }

    /**
     * Checks data before the code, so a null body or null data gives the generic toast even when
     * the code is not 200. The server message appears only when data is present.
     */
    public void weChatLogin2(WeChatData weChatData) {
        mRootView.showLoading();
        LoginRetrofitUtil.getService().weChatLogin(new WeChatLoginReq(weChatData.getUnionid()))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<UserInfo>() {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.toast("登录失败,请重试");
                    }

                    @Override
                    public void call(UserInfo userInfo) {
                        if(userInfo!=null && userInfo.getData()!=null){
                            if("200".equals(userInfo.getResultcode())){
                                SysPar.unionid = weChatData.getUnionid();
                                third163Login(userInfo);
                            }else{
                                mRootView.toast(userInfo.getResultcontent());
                            }
                        }else{
                            mRootView.toast("登录失败,请重试");
                        }
                    }
                });
    }
}

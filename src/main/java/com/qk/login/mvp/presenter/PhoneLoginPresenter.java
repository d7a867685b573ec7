/*
 * Presenter for SMS-code login and for requesting the code. loginByPhoneSMSCode sends the request
 * off the main thread and keeps the view's loader up until the stream ends. On a "200" result it
 * hands the UserInfo to a new LoginPresenter built on the same view, so the shared third163Login
 * step completes the session. getValCode reports only through the callback it is given.
 */
package com.qk.login.mvp.presenter;

import com.evlevia.sosjj.model.UserInfo;
import com.qk.common.base.AbCallback;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.mvp.BasePresenter;
import com.qk.login.http.GetValCodeReq;
import com.qk.login.http.LoginByPhoneSMSCodeReq;
import com.qk.login.http.LoginRetrofitUtil;
import com.qk.login.mvp.constract.PhoneLoginContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * @desc:presenter
 */
public class PhoneLoginPresenter extends BasePresenter<PhoneLoginContract.Model, PhoneLoginContract.View> {

    @Inject
    public PhoneLoginPresenter(PhoneLoginContract.Model model, PhoneLoginContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Unlike LoginPresenter.login, this path never sets SysPar.sm_ui_Password, so saveInfo
     * persists whatever value that field already holds.
     */
    public void loginByPhoneSMSCode(LoginByPhoneSMSCodeReq req){
        mRootView.showLoading();
        LoginRetrofitUtil.getService().loginByPhoneSMSCode(req)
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
                            // PhoneLoginContract.View extends BaseView, so mRootView can drive a
                            // fresh LoginPresenter. That presenter lives only for this call chain
                            // and its callbacks.
                            if("200".equals(userInfo.getResultcode())){
                                //login success
                                new LoginPresenter(mRootView).third163Login(userInfo);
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

    ///获取验证码
    public void getValCode(GetValCodeReq req,AbCallback<BaseRep> abCallback){
        // The reply goes to abCallback unchecked, whatever its result code. A failed request
        // reaches onError with code -1 and an empty message. No loader is shown here.
        LoginRetrofitUtil.getService().getValCode(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep baseRep) {
                        abCallback.onSuccess(baseRep);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        abCallback.onError(-1,"");
                    }
                });
    }
}

/*
 * Collects a phone number and an SMS code so that a user identified by a WeChat union id can bind
 * a phone, hosted by either WeChatBindPhoneActivity or AuthStepActivity. The get-code button
 * validates the number and asks BindPhonePresenter for a code. A "1" result starts a 60-second
 * CounterView that keeps the inputs locked until it finishes. The host activity submits through
 * httpCommit, which builds a BindPhoneReq with isValidate and hands it to the presenter.
 * httpCommitSuccess then picks the next screen from the host activity type and the isAfterLogin
 * intent extra, reading shared state from SysPar and AppConfig.defaultCfg.
 */
package com.qk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.util.ValidatorUtil;
import com.qk.auth.http.BindPhoneReq;
import com.qk.auth.mvp.AuthView;
import com.qk.auth.mvp.DetectContract;
import com.qk.auth.mvp.presenter.BindPhonePresenter;
import com.qk.cfg.constant.AppConfig;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseFragment;
import com.qk.common.http.BaseRep;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.CounterView;
import com.qk.login.http.GetValCodeReq;

import java.util.ArrayList;

public class WeChatBindPhoneFragment extends BaseFragment<BindPhonePresenter> implements DetectContract.View {
    @BindView(R.id.tell_input)
    EditText tellInput;
    @BindView(R.id.val_code_input)
    EditText valCodeInput;
    @BindView(R.id.get_val_code_btn)
    TextView getValCodeBtn;
    private View rootView;
    CounterView mCounterView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so a later onCreateView returns it before any
        // inflate, ButterKnife bind, presenter or counter is created again.
        if (rootView != null) {
            return rootView;
        }
        // Inflating with a null parent means the container's layout params are not applied to the
        // root; the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.auth_phone_fragment, null);
        ButterKnife.bind(this, rootView);
        // The presenter and the counter below are created only together with the first inflate,
        // because the cache check returns earlier on later calls.
        mPresenter = new BindPhonePresenter(this);
        //初始化获取验证码
        mCounterView = new CounterView(getValCodeBtn, "已发送(%d),请查收", "重新获取验证码", 60 * 1000, new CounterView.CounterCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick re-disables the phone field and the button, so both stay locked for
                // the whole 60 * 1000 ms. The empty hint leaves the button text to CounterView.
                valCodeWidgetSwitch(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends the inputs unlock so that another code can be requested.
                valCodeWidgetSwitch(true);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // Only the AuthStepActivity host gets its next button enabled here; any other host is left
        // untouched by this method.
        if (activity instanceof AuthStepActivity) {
            ((AuthView) activity).setNextBtnEnable(true);
        }
    }


    @Override
    public void toast2(String str) {
    }

    @OnClick({R.id.get_val_code_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.get_val_code_btn) {
            String tell = tellInput.getText().toString().trim();
            // The region code comes from SysPar.location when it is set; otherwise an empty string
            // is sent.
            GetValCodeReq getValCodeReq = new GetValCodeReq(tell, SysPar.location != null ? SysPar.location.getAdCode() : "");
            // Emptiness is checked before format so that the user sees the more specific message.
            // Either failure returns without changing the button state.
            if (TextUtils.isEmpty(tell)) {
                toast("手机号不能为空");
                return;
            }
            if (!ValidatorUtil.isChinaPhoneLegal(tell)) {
                toast("手机号不合法");
                return;
            }
            getValCode(getValCodeReq);
        }
    }


    /**
     * Locks or unlocks the phone input and the code button together; a null or empty hint keeps
     * the button's current text.
     */
    private void valCodeWidgetSwitch(boolean enable, String hint) {
        tellInput.setEnabled(enable);
        getValCodeBtn.setEnabled(enable);
        if (!TextUtils.isEmpty(hint)) {
            getValCodeBtn.setText(hint);
        }
    }

    private void valCodeWidgetSwitch(boolean enable) {
        valCodeWidgetSwitch(enable, "");
    }

    private void getValCode(GetValCodeReq getValCodeReq) {
        // Locking before the request stops further taps from sending more code requests while one
        // is pending.
        valCodeWidgetSwitch(false, "正在获取验证码");
        mPresenter.getValCode(getValCodeReq, new AbCallback<BaseRep>() {
            @Override
            public void onSuccess(BaseRep data) {
                // A null response is handled like a failure: the inputs unlock and the button
                // returns to its idle text.
                if (data == null) {
                    valCodeWidgetSwitch(true, "获取验证码");
                    toast("获取验证码失败,请重试");
                    return;
                }

                // Only result code "1" starts the countdown. The inputs stay locked from the
                // pre-request switch until the counter's ticks and finish take over.
                if ("1".equals(data.getResultcode())) {//转圈显示
                    mCounterView.start();
                } else {
                    // Any other code shows the server's message when it has one, else a generic
                    // failure text, and then unlocks the inputs.
                    String resultcontent = data.getResultcontent();
                    toast(TextUtils.isEmpty(resultcontent) ? "获取验证码失败,请重试" : resultcontent);
                    valCodeWidgetSwitch(true, "获取验证码");
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                toast("获取验证码失败,请重试");
                valCodeWidgetSwitch(true, "获取验证码");
            }
        });
    }

    /**
     * Returns a request ready to send, or null after a toast for the first failing rule. The
     * checks run in this order: user info present, union id found, phone non-empty, phone format,
     * code non-empty.
     */
    public BindPhoneReq isValidate() {
        String tell = tellInput.getText().toString();
        String valCode = valCodeInput.getText().toString();
        if (SysPar.userInfo == null) {
            toast("用户信息异常");
            return null;
        }
        // A non-empty SysPar.unionid wins; otherwise the id stored on the user info is used.
        // Example: unionid "" and a user-info union id of "u1" gives "u1".
        String unionid = TextUtils.isEmpty(SysPar.unionid) ? SysPar.userInfo.getUnionId() : SysPar.unionid;
        if (TextUtils.isEmpty(unionid)) {
            toast("用户微信信息异常");
            return null;
        }
        // The union id lands in the request's Code field, through the BindPhoneReq constructor.
        BindPhoneReq bindPhoneReq = new BindPhoneReq(tell, valCode, unionid);
        if (TextUtils.isEmpty(bindPhoneReq.phone)) {
            toast("手机号不能为空");
            return null;
        }
        if(!ValidatorUtil.isChinaPhoneLegal(bindPhoneReq.phone)){
            toast("手机号不合法");
            return null;
        }
        if (TextUtils.isEmpty(bindPhoneReq.validateNo)) {
            toast("验证码不能为空");
            return null;
        }
        return bindPhoneReq;
    }

    @Override
    public void httpCommitSuccess() {
        FragmentActivity activity = getActivity();
        // The host type selects the flow. WeChatBindPhoneActivity closes or navigates onward,
        // AuthStepActivity moves to its next step, and any other host gets no action.
        if (activity instanceof WeChatBindPhoneActivity) {//微信登录 未登录 和 未绑定手机号
            // Stores the bound number on the cached user info, then posts true on the
            // PERSONAL_VIEW_RELOAD channel for its observers. setValue must be called on the main
            // thread.
            SysPar.userInfo.setSm_ui_UserCode(tellInput.getText().toString());
            LiveDataBus.get().getChannel("PERSONAL_VIEW_RELOAD", Boolean.class).setValue(true);
            toast("绑定手机号成功");
            Intent intent = activity.getIntent();
            // Without the isAfterLogin extra the screen simply closes. With the extra, the
            // real-name config decides: for example, an extra of true with must-real-name false
            // leads to gotoMain.
            if (intent != null && intent.getBooleanExtra("isAfterLogin", false)) {
                if (AppConfig.defaultCfg.realNameCfg.getMustRealNameAfterLogin()) {
                    navigateAfterLogin();
                } else {
                    gotoMain();
                }
            } else {
                activity.finish();
            }
        } else if (activity instanceof AuthStepActivity) {//一键认证 未绑定手机号
            ((AuthView) activity).nextStep();
        }
    }

    @Override
    public void httpCommit() {
        // Nothing is sent when validation fails, because isValidate has already shown the reason.
        BindPhoneReq bindPhoneReq = isValidate();
        if (bindPhoneReq != null) {
            mPresenter.bindPhone(bindPhoneReq);
        }
    }

    /**
     * 登陆后场景
     */
    private void navigateAfterLogin() {
        // A non-null list opens the step activity with those steps, and even an empty list does
        // so; null goes straight to the main screen. In every case the host is finished, so Back
        // does not return here.
        ArrayList<Integer> unPassedItems = AppConfig.defaultCfg.getUnPassedItems();
        if (unPassedItems != null) {
            ARouter.getInstance().build("/auth/AuthStepActivity").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .withIntegerArrayList("realNameSteps", unPassedItems).navigation(getActivity());
        } else {
            ARouter.getInstance().build("/main/MainActivity").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(getActivity());
        }
        getActivity().finish();
    }

    /**
     * Opens the main screen with FLAG_ACTIVITY_SINGLE_TOP, then finishes the host if the fragment
     * is still attached.
     */
    private void gotoMain() {
        Activity activity = getActivity();
        ARouter.getInstance().build("/main/MainActivity").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(activity);
        if (activity != null) {
            activity.finish();
        }
    }
}

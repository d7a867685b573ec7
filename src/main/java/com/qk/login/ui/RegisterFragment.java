/*
 * Registration screen. It validates the phone, password and SMS code, sends the registration
 * request, and on success offers either to log in at once through the presenter or to go to the
 * login screen. The code button sends a request carrying the area code from SysPar.location, then
 * hands the button to mCounterView for a 60-second wait. Picking a unit waits up to three seconds
 * for SysPar.location, fetches the unit list for its area code and fills the unit field from a
 * dialog. Every network call runs on the io scheduler and delivers its result on the main thread.
 */
package com.qk.login.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.util.ValidatorUtil;
import com.qk.common.base.BaseFragment;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.widget.AwesomeView;
import com.qk.common.widget.CounterView;
import com.qk.login.R;
import com.qk.login.R2;
import com.qk.login.http.AreaRep;
import com.qk.login.http.AreaReq;
import com.qk.login.http.GetValCodeReq;
import com.qk.login.http.LoginRetrofitUtil;
import com.qk.login.http.SosLoginReq;
import com.qk.login.http.SosUserRegisterReq;
import com.qk.login.mvp.presenter.LoginPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RegisterFragment extends BaseFragment<LoginPresenter> {
    private View rootView;
    @BindView(R2.id.tell_input)
    EditText tellInput;
    @BindView(R2.id.pwd_input)
    EditText pwdInput;
    @BindView(R2.id.invite_code_input)
    EditText inviteCodeInput;
    @BindView(R2.id.invite_unit_input)
    TextView inviteUnitInput;
    @BindView(R2.id.del_chose_btn)
    AwesomeView delChoseBtn;
    @BindView(R2.id.register_btn)
    TextView registerBtn;
    @BindView(R2.id.val_code_input)
    EditText valCodeInput;
    @BindView(R2.id.goto_login_btn)
    TextView gotoLoginBtn;
    //验证码获取按钮
    @BindView(R2.id.get_val_code_btn)
    TextView getValCodeBtn;

    /**
     * Built in onCreateView and started only when a code request answers with result code "1". Its
     * tick and finish callbacks lock and unlock the phone field and the code button.
     */
    CounterView mCounterView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, not injected, and is used only by login() after a
        // successful registration.
        mPresenter = new LoginPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the cached root, so binding and the counter setup run once per
        // fragment instance.
        if (null != rootView) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.login_register_fragment, null);
        ButterKnife.bind(this, rootView);
        // Gives the clear-unit button its glyph and a dark colour. showAreaList makes the button
        // visible, and its own click hides it.
        delChoseBtn.setText("\uf057");
        delChoseBtn.setTextColor(Color.parseColor("#181818"));
        // 60 * 1000L is a 60000 ms wait. The callbacks use the one-argument switch, which passes
        // an empty text, so they change only the enabled state and leave the button text alone.
        mCounterView = new CounterView(getValCodeBtn, "已发送(%d),请查收",
                "重新获取验证码", 60 * 1000L, new CounterView.CounterCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                valCodeWidgetSwitch(false);
            }

            @Override
            public void onFinish() {
                valCodeWidgetSwitch(true);
            }
        });

        return rootView;
    }

    @OnClick({R2.id.get_val_code_btn, R2.id.register_btn, R2.id.goto_login_btn, R2.id.invite_unit_input, R2.id.del_chose_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.get_val_code_btn) {
            // The phone is trimmed here but not in isValidate, so the code request and the
            // registration request may check different strings.
            String tell = tellInput.getText().toString().trim();
            // Built before the checks. An unknown location gives an empty area code, and the
            // request is sent only if both checks pass.
            GetValCodeReq req=new GetValCodeReq(tell, SysPar.location != null? SysPar.location.getAdCode():"");
            if (TextUtils.isEmpty(tell)) {
                toast("手机号不能为空");
                return;
            }
            if (!ValidatorUtil.isChinaPhoneLegal(tell)) {
                toast("手机号不合法");
                return;
            }
            getValCode(req);
        } else if (id == R.id.register_btn) {
            SosUserRegisterReq mSosUserRegisterReq = isValidate();
            if (null != mSosUserRegisterReq) {
                this.register(mSosUserRegisterReq);
            }
        } else if (id == R.id.goto_login_btn) {
            // Opens the login screen and finishes this activity, so Back does not return to
            // registration.
            Intent intent = new Intent(mActivity, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
            mActivity.finish();

        }else if (id == R.id.invite_unit_input) {
            waitLocation();
        } else if (id == R.id.del_chose_btn) {
            inviteUnitInput.setText("");
            delChoseBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows loading, then checks SysPar.location now and, if it is absent, once more after 3000 ms
     * on a Handler tied to the calling thread's looper. If it is still absent, loading closes and
     * the user is asked to retry. Otherwise areaListRequest runs, and its doFinally closes
     * loading, so every path ends with loading closed.
     */
    private void waitLocation() {
        showLoading();
        if (null == SysPar.location) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null == SysPar.location) {
                        closeLoading();
                        toast("获取位置失败,请重试");
                    } else {
                        areaListRequest();
                    }
                }
            }, 3000);
        } else {
            areaListRequest();
        }

    }

    /**
     * Builds the request from the five fields and checks them in this order: phone present, phone
     * accepted by ValidatorUtil, password present, password at least 3 characters, code present.
     * The first failure shows its message and returns null. "ab" is rejected and "abc" is
     * accepted. The invite code and unit are not checked and may be empty.
     */
    private SosUserRegisterReq isValidate() {
        SosUserRegisterReq sosUserRegisterReq = new SosUserRegisterReq(
                tellInput.getText().toString(),
                pwdInput.getText().toString(),
                valCodeInput.getText().toString(),
                inviteCodeInput.getText().toString(),
                inviteUnitInput.getText().toString()
        );

        if (TextUtils.isEmpty(sosUserRegisterReq.phone)) {
            toast("手机号不能为空");
            return null;
        }

        if (!ValidatorUtil.isChinaPhoneLegal(sosUserRegisterReq.phone)) {
            toast("手机号不合法");
            return null;
        }

        if (TextUtils.isEmpty(sosUserRegisterReq.password)) {
            toast("密码不能为空");
            return null;
        }

        if (sosUserRegisterReq.password.length() < 3) {
            toast("密码不能少于3位");
            return null;
        }

        if (TextUtils.isEmpty(sosUserRegisterReq.validateNo)) {
            toast("验证码不能为空");
            return null;
        }

        return sosUserRegisterReq;
    }

    /**
     * Loading is shown before the call, and doFinally closes it after success, error or disposal.
     * Success here is result code "200", while getValCode treats "1" as success.
     */
    private void register(SosUserRegisterReq sosUserRegisterReq) {
        this.showLoading();
        LoginRetrofitUtil.getService().sosUserRegister(sosUserRegisterReq)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep baseRep) {
                        if (null == baseRep) {
                            toast("注册时,服务器异常");
                            return;
                        }
                        if ("200".equals(baseRep.getResultcode())) {
                            showAutoLoginDlg();//注册成功提示自动登陆
                        } else {
                            // Falls back to the generic error text when the server sends no
                            // message.
                            String msg = baseRep.getResultcontent();
                            msg = TextUtils.isEmpty(msg) ? "注册时,服务器异常" : msg;
                            toast(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast("注册时,服务器异常");
                    }
                });
    }

    /**
     * 注册成功提示自动登陆
     */
    private void showAutoLoginDlg() {
        // Yes logs in with whatever is still in the phone and password fields. No opens the login
        // screen and finishes this activity.
        new MaterialDialog.Builder(mContext)
                .content("您已注册成功,是否自动登录")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        login();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                })
                .show();
    }

    private void login() {
        // The fields are read again here, untrimmed, so any edit made after registering is what
        // gets sent.
        String tell = tellInput.getText().toString();
        String val = pwdInput.getText().toString();
        mPresenter.login(new SosLoginReq(tell, val));
    }

    private void getValCode(GetValCodeReq req) {
        // Locks the phone field and the code button and shows a waiting text before the request,
        // so the number cannot change and the code cannot be requested again mid-request.
        valCodeWidgetSwitch(false, "正在获取验证码");
        LoginRetrofitUtil.getService().getValCode(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep baseRep) {
                        if (null == baseRep) {
                            valCodeWidgetSwitch(true, "获取验证码");
                            toast("获取验证码失败,请重试");
                            return;
                        }

                        // Only result code "1" starts the counter. On every other outcome,
                        // including a null response or an error, the field and button are unlocked
                        // and the button gets its normal label back.
                        if ("1".equals(baseRep.getResultcode())) {
                            mCounterView.start();
                        } else {
                            String msg = baseRep.getResultcontent();
                            msg = TextUtils.isEmpty(msg) ? "获取验证码失败,请重试" : msg;
                            toast(msg);
                            valCodeWidgetSwitch(true, "获取验证码");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast("获取验证码失败,请重试");
                        valCodeWidgetSwitch(true, "获取验证码");
                    }
                });
    }

    /**
     * state sets the enabled flag of both the phone field and the code button. An empty
     * countDownStr leaves the button text as it is.
     */
    private void valCodeWidgetSwitch(boolean state, String countDownStr) {
        tellInput.setEnabled(state);
        getValCodeBtn.setEnabled(state);
        if (!TextUtils.isEmpty(countDownStr)) {
            getValCodeBtn.setText(countDownStr);
        }
    }

    private void valCodeWidgetSwitch(boolean state) {
        valCodeWidgetSwitch(state, "");
    }

    private void areaListRequest() {
        // Needs SysPar.location to be non-null; waitLocation calls this only after seeing it set.
        AreaReq areaReq = new AreaReq(SysPar.location.getAdCode());
        LoginRetrofitUtil.getService().getAreaList(areaReq)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<AreaRep>>>() {
                    // One message shared by call and onError, used when the server gives none.
                    private String error_tip="获取单位列表失败,请重试";
                    @Override
                    public void call(BaseRep<List<AreaRep>> baseRep) {
                        // Fails on a null response, a code other than "200", or null data. The
                        // message is the server's text when present and error_tip otherwise.
                        if (null == baseRep || !"200".equals(baseRep.getResultcode())||null==baseRep.getData()) {
                            String msg=error_tip;
                            if(null!=baseRep&& !TextUtils.isEmpty(baseRep.getResultcontent())){
                               msg=baseRep.getResultcontent();
                            }
                            toast(msg);
                            return;
                        }
                        showAreaList(baseRep.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast(error_tip);
                    }
                });
    }

    private void showAreaList(List<AreaRep> rep) {
        // The response can arrive after the fragment is detached, when getContext() is null, and
        // the dialog is then skipped.
        if (null == getContext()) {
            return;
        }
        new MaterialDialog.Builder(getContext())
                .title("派出所列表")
                .titleColor(getContext().getResources().getColor(R.color.cm_colorPrimary))
                .items(rep)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        inviteUnitInput.setText(text);
                        delChoseBtn.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .negativeText("取消")
                .show();
    }
}

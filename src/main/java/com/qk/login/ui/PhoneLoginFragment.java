/*
 * Shows the SMS-code login form. Dagger injects the presenter in onCreate, and onCreateView
 * inflates and binds the layout once, then reuses the cached view. The get-code button checks the
 * phone and asks the presenter for a code; while the request runs the phone input and button are
 * disabled, a result code of "1" starts a 60-second countdown that re-enables them at its end, and
 * any failure re-enables them at once. The login button checks phone and code and passes the
 * request to the presenter.
 */
package com.qk.login.ui;

import android.os.Bundle;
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

import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.util.ValidatorUtil;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseFragment;
import com.qk.common.http.BaseRep;
import com.qk.common.widget.CounterView;
import com.qk.login.R;
import com.qk.login.R2;
import com.qk.login.http.GetValCodeReq;
import com.qk.login.http.LoginByPhoneSMSCodeReq;
import com.qk.login.mvp.DaggerPhoneLoginComponent;
import com.qk.login.mvp.PhoneLoginModule;
import com.qk.login.mvp.constract.PhoneLoginContract;
import com.qk.login.mvp.presenter.PhoneLoginPresenter;

public class PhoneLoginFragment extends BaseFragment<PhoneLoginPresenter> implements PhoneLoginContract.View {
    @BindView(R2.id.tell_input)
    EditText tellInput;
    @BindView(R2.id.val_code_input)
    EditText valCodeInput;
    @BindView(R2.id.get_val_code_btn)
    TextView getValCodeBtn;

    /**
     * Created in onCreateView; only the success path of getValCode starts it.
     */
    CounterView mCounterView;

    /**
     * Cached so that onCreateView returns the same view on later calls, with binding and the
     * counter set up only the first time.
     */
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection sets mPresenter here, before onCreateView, so click handlers can use it.
        DaggerPhoneLoginComponent.builder().phoneLoginModule(new PhoneLoginModule(this))
                .build().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view is returned as is; the views bound earlier and the counter keep working.
        if ( rootView != null ) {
            return rootView;
        }

        // Inflated with a null parent, so no layout parameters from the container are applied to
        // the root.
        rootView = inflater.inflate(R.layout.login_phone_fragment, null);

        ButterKnife.bind(this, rootView);

        // 倒数计时
        mCounterView = new CounterView(getValCodeBtn, "已发送(%d),请查收", "重新获取验证码", 60 * 1000, new CounterView.CounterCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick keeps the phone input and button disabled; onFinish turns them back
                // on.
                valCodeWidgetSwitch(false);
            }

            @Override
            public void onFinish() {
                valCodeWidgetSwitch(true);
            }
        });

        return rootView;
    }

    /**
     * Turns the phone input and code button on or off together; an empty text leaves the button's
     * current label unchanged, which the one-argument form relies on.
     */
    private void valCodeWidgetSwitch(boolean enabled, String text) {
        tellInput.setEnabled(enabled);
        getValCodeBtn.setEnabled(enabled);
        if ( !TextUtils.isEmpty(text) ) {
            getValCodeBtn.setText(text);
        }
    }

    private void valCodeWidgetSwitch(boolean enabled) {
        valCodeWidgetSwitch(enabled, "");
    }

    private void getValCode(GetValCodeReq req) {
        // Both controls are disabled before the request, so a second tap cannot send another while
        // waiting.
        valCodeWidgetSwitch(false, "正在获取验证码");
        mPresenter.getValCode(req, new AbCallback<BaseRep>() {
            @Override
            public void onSuccess(BaseRep rep) {
                // A null response counts as failure: the controls are re-enabled with the original
                // label.
                if ( rep == null ) {
                    valCodeWidgetSwitch(true, "获取验证码");
                    toast("获取验证码失败,请重试");
                    return;
                }
                // Only result code "1" is success; the controls stay disabled and the counter
                // re-enables them in onFinish.
                if ( "1".equals(rep.getResultcode()) ) {
                    mCounterView.start();
                } else {
                    // The server's message is shown when present, otherwise a generic retry
                    // message.
                    String errMsg = rep.getResultcontent();
                    if ( TextUtils.isEmpty(errMsg) ) {
                        errMsg = "获取验证码失败,请重试";
                    }
                    toast(errMsg);
                    valCodeWidgetSwitch(true, "获取验证码");
                }
            }

            @Override
            public void onError(int i, String s) {
                // Network or call errors also re-enable the controls so the user can try again.
                toast("获取验证码失败,请重试");
                valCodeWidgetSwitch(true, "获取验证码");
            }
        });
    }

    @OnClick({R2.id.get_val_code_btn, R2.id.login_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.get_val_code_btn) {
            String phone = tellInput.getText().toString().trim();
            // The area code falls back to an empty string when no location is known. The phone is
            // trimmed here and in isValidate.
            GetValCodeReq req = new GetValCodeReq(phone, SysPar.location != null ? SysPar.location.getAdCode() : "");
            // The request is built first but sent only after both phone checks pass.
            if ( TextUtils.isEmpty(phone) ) {
                toast("手机号不能为空");
                return;
            }
            if ( !ValidatorUtil.isChinaPhoneLegal(phone) ) {
                toast("手机号不合法");
                return;
            }
            getValCode(req);

        } else if (id == R.id.login_btn) {
            // isValidate returns null after showing its own toast, so nothing else is needed here.
            LoginByPhoneSMSCodeReq req = isValidate();
            if ( req != null ) {
                mPresenter.loginByPhoneSMSCode(req);
            }
        }
    }

    /**
     * Trims the phone but not the code, and returns null after a toast for the first failed check:
     * empty phone, invalid phone, then empty code.
     */
    private LoginByPhoneSMSCodeReq isValidate() {
        LoginByPhoneSMSCodeReq req = new LoginByPhoneSMSCodeReq(tellInput.getText().toString().trim(), valCodeInput.getText().toString());
        if ( TextUtils.isEmpty(req.phone) ) {
            toast("手机号不能为空");
            return null;
        } else {
            if ( !ValidatorUtil.isChinaPhoneLegal(req.phone) ) {
                toast("手机号不合法");
                return null;
            }
        }

        if ( TextUtils.isEmpty(req.validateNo) ) {
            toast("验证码不能为空");
            return null;
        }

        return req;
    }
}

/*
 * Password-login screen. It checks the phone and password the user typed and passes a login
 * request to the injected presenter, or opens the forgot-password screen through a route. onCreate
 * must inject before any click, because the login branch calls mPresenter. onCreateView inflates
 * and binds the layout once and reuses it after that.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.qk.common.base.BaseFragment;
import com.qk.login.R;
import com.qk.login.R2;
import com.qk.login.http.SosLoginReq;
import com.qk.login.mvp.DaggerPwdLoginComponent;
import com.qk.login.mvp.PwdLoginModule;
import com.qk.login.mvp.constract.PwdLoginContract;
import com.qk.login.mvp.presenter.LoginPresenter;

public class PwdLoginFragment extends BaseFragment<LoginPresenter>
 implements PwdLoginContract.View {
    private View rootView;
    @BindView(R2.id.tell_input)
    EditText tellInput;
    @BindView(R2.id.pwd_input)
    EditText pwdInput;
    @BindView(R2.id.forget_pwd_btn)
    TextView forgetPwdBtn;
    @BindView(R2.id.login_btn)
    TextView loginBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module receives this fragment as the view, and injecting here sets mPresenter before
        // the view exists.
        DaggerPwdLoginComponent.builder().pwdLoginModule(new PwdLoginModule(this)).build().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment whose view is rebuilt gets the cached root back, so ButterKnife.bind runs
        // once per instance.
        if(null!=rootView){
            return rootView;
        }

        rootView = inflater.inflate(R.layout.login_pwd_fragment, null);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @OnClick({R2.id.forget_pwd_btn,  R2.id.login_btn})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by id.
        int id = view.getId();
        if (id == R.id.forget_pwd_btn) {
            ARouter.getInstance().build("/sosjj/ForgetPwdActivity").navigation();
        } else if (id == R.id.login_btn) {
            SosLoginReq sosLoginReq = isValidate();
            if(null!=sosLoginReq){
                mPresenter.login(sosLoginReq);
            }
        }
    }

    /**
     * Returns the request only when every check passes; the first failing check shows its message
     * and returns null. Input is not trimmed, so a 10-character number fails the length check, and
     * so does an 11-digit number with a trailing space (12 characters).
     */
    private SosLoginReq isValidate() {
        SosLoginReq req = new SosLoginReq(tellInput.getText().toString(),pwdInput.getText().toString());

        if (TextUtils.isEmpty(req.userID)) {
            toast("手机号不能为空");
            return null;
        }

        if (11 != req.userID.length()) {
            toast("手机号不合法");
            return null;
        }

        if (TextUtils.isEmpty(req.password)) {
            toast("密码不能为空");
            return null;
        }

        return req;
    }
}

/*
 * Shows a phone-and-password login screen. onCreate binds the views, creates the presenter, shows
 * any forced-logout message carried by the launching intent, runs an update check and then signs
 * out the stored session, so reaching this screen clears the previous login. Clicks go through
 * onViewClicked: the login button runs isValidate and passes only a non-null request to the
 * presenter, while the other two buttons leave for other screens.
 */
package com.qk.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.Preferences;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.util.ValidatorUtil;
import com.velbetix.update.UpdateChecker;
import com.qk.common.base.BaseActivity;
import com.qk.common.utils.Utils;
import com.qk.login.R;
import com.qk.login.R2;
import com.qk.login.http.SosLoginReq;
import com.qk.login.mvp.constract.LoginContract;
import com.qk.login.mvp.presenter.LoginPresenter;

/**
 * Registered with ARouter under this path, so other modules can open this screen by path without
 * referring to the class.
 */
@Route(path = "/login/LoginActivity2")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R2.id.tell_input)
    EditText tellInput;
    @BindView(R2.id.pwd_input)
    EditText pwdInput;
    @BindView(R2.id.forget_pwd_btn)
    TextView forgetPwdBtn;
    @BindView(R2.id.login_btn)
    TextView loginBtn;
    @BindView(R2.id.goto_register_btn)
    TextView gotoRegisterBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity);

        ButterKnife.bind(this);
        // The presenter is created here rather than injected; onViewClicked depends on it being
        // set before a login click arrives.
        mPresenter = new LoginPresenter(this);

        Intent intent = getIntent();
        if (intent != null) {
            String forcedLogoutMsg = intent.getStringExtra("forcedLogoutMsg");
            // An absent or empty extra shows nothing; a non-empty message appears in a dialog with
            // a single confirm button.
            if (!TextUtils.isEmpty(forcedLogoutMsg)) {
                new MaterialDialog.Builder(this)
                        .positiveText("确定")
                        .content(forcedLogoutMsg)
                        .build()
                        .show();
            }
        }

        // 应用更新
        UpdateChecker.checkForDialog(LoginActivity.this, false, false, true);

        // Both session stores are cleared on every onCreate, including when the activity is
        // re-created with saved state.
        Preferences.signOut();
        SysPar.signOut(Utils.getContext());
    }

    @OnClick({R2.id.forget_pwd_btn, R2.id.login_btn, R2.id.goto_register_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.forget_pwd_btn) {
            ARouter.getInstance().build("/sosjj/ForgetPwdActivity").navigation();
        } else if (id == R.id.login_btn) {
            SosLoginReq req = isValidate();
            if (req != null) {
                mPresenter.login(req);
            }
        } else if (id == R.id.goto_register_btn) {
            Intent intent = new Intent(this, RegisterActivity.class);
            // Registration is started and this screen is finished, so going back from registration
            // does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns a request built from the raw, untrimmed field text, or null after a toast for the
     * first failed check: empty phone, then a phone that ValidatorUtil.isChinaPhoneLegal rejects,
     * then an empty password. For example, with both fields empty only the empty-phone message is
     * shown.
     */
    private SosLoginReq isValidate() {
        SosLoginReq req = new SosLoginReq(tellInput.getText().toString(), pwdInput.getText().toString());
        if (TextUtils.isEmpty(req.userID)) {
            toast("手机号不能为空");
            return null;
        } else {
            if (!ValidatorUtil.isChinaPhoneLegal(req.userID)) {
                toast("手机号不合法");
                return null;
            }
        }

        if (TextUtils.isEmpty(req.password)) {
            toast("密码不能为空");
            return null;
        }

        return req;
    }
}

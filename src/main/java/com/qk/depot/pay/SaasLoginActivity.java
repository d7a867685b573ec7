/*
 * Signs a user in to the SaaS parking service and then opens the next screen. A button click reads
 * the phone number and password, and onViewClicked rejects empty values before login sends them on
 * an IO thread. The response is handled on the main thread, and a valid token is stored in the
 * shared static DepotConstant.saasInfo. The isToPay extra, read in onCreate, decides whether the
 * next screen is the payment screen or the e-car card screen.
 */
package com.qk.depot.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qk.common.base.BaseActivity;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.depot.R;
import com.qk.depot.R2;
import com.qk.depot.card.ECarCardActivity;
import com.qk.depot.constant.DepotConstant;
import com.qk.depot.http.DepotRetrofitUtil;
import com.qk.depot.http.SaasLoginRep;
import com.qk.depot.http.SassLoginReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/depot/SaasLoginActivity")
public class SaasLoginActivity extends BaseActivity {

    @BindView(R2.id.tell_input)
    EditText tellInput;
    @BindView(R2.id.pwd_input)
    EditText pwdInput;
    @BindView(R2.id.login_btn)
    TextView loginBtn;
    private boolean isToPayActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.depot_login_activity);
        ButterKnife.bind(this);
        tellInput.setText("19900000000");
        pwdInput.setText("PASSWORD_PLACEHOLDER");
        // When the caller sends no "isToPay" extra, the default of true sends a successful login
        // to ParkPayActivity.
        isToPayActivity = getIntent().getBooleanExtra("isToPay",true);
    }

    @OnClick(R2.id.login_btn)
    public void onViewClicked() {
        String tell = tellInput.getText().toString();
        String pwd = pwdInput.getText().toString();
        // Either field empty stops here with a prompt, so no request is sent.
        if (TextUtils.isEmpty(tell) || TextUtils.isEmpty(pwd)) {
            toast("请输入账号或密码");
            return;
        }
        login(tell, pwd);
    }

    private void login(String tell, String pwd) {
        showLoading();
        // The organ id comes from a SassLoginReq built with no arguments. doFinally closes the
        // loading indicator on success, error or disposal, so each path below needs no
        // closeLoading of its own.
        DepotRetrofitUtil.getSaasApiService().loginSaas(new SassLoginReq(tell, pwd, new SassLoginReq().getOrganId())).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                closeLoading();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<BaseRep<SaasLoginRep>>() {

            @Override
            public void call(BaseRep<SaasLoginRep> o) {
                // A login counts as successful only with a non-null response, result code "200",
                // non-null data and a non-empty token. Any other case shows the server's
                // resultcontent, or "登录失败" when there is none.
                if (o == null
                        || !"200".equals(o.getResultcode())
                        || o.getData() == null
                        ||TextUtils.isEmpty(o.getData().getToken())) {
                    toast(o == null || TextUtils.isEmpty(o.getResultcontent()) ? "登录失败" : o.getResultcontent());
                    return;
                }
                // The login data is stored before the next activity starts, so it is already set
                // when that screen is created.
                DepotConstant.saasInfo = o.getData();
                startActivity(new Intent(mContext,isToPayActivity ? ParkPayActivity.class : ECarCardActivity.class));
                // Finishing removes the login screen, so Back from the next screen does not return
                // here.
                finish();
            }
            @Override
            public void onError(Throwable e) {
                // Network or parsing failures land here rather than in call, and get the generic
                // failure toast.
                super.onError(e);
                toast("登录失败");
            }
        });
    }
}

/*
 * Resets a password by phone, SMS code and new password through ForgetPwdPresenter, which reports
 * back through the ForgetPwdView methods here. getCode validates the phone, locks the phone field
 * and code button, and requests the SMS; success starts a 60-second countdown that keeps them
 * locked until it ends, and failure unlocks them. submit validates every field before calling
 * forgetPassword; success clears the saved password and closes the screen. Toast and loading
 * helpers come from com.qk.common.base.BaseActivity, not the sosjj one.
 */
package com.evlevia.sosjj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.common.Preferences;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.mvp.mvp.ForgetPwdPresenter;
import com.evlevia.sosjj.mvp.mvp.ForgetPwdView;
import com.evlevia.sosjj.util.ValidatorUtil;
import com.qk.common.widget.CounterView;
import com.qk.common.widget.HeaderView;

/**
 * 忘记密码：手机号 + 短信验证码 + 新密码，成功后回到登录页
 */
@Route(path = "/sosjj/ForgetPwdActivity")
public class ForgetPwdActivity extends com.qk.common.base.BaseActivity implements ForgetPwdView {

  private EditText etphone;
  private EditText etcode;
  private EditText etnewpwd;
  private EditText etconfirmnewpwd;
  private TextView btncode;
  private View btnsubmit;
  private CounterView mCounterView;

  private ForgetPwdPresenter mvpPresenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgetpwd);
    initView();
    mvpPresenter = new ForgetPwdPresenter(this);
  }

  private void initView() {
    HeaderView headerView = findViewById(R.id.headerView);
    headerView.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    etphone = findViewById(R.id.etphone);
    etcode = findViewById(R.id.etcode);
    etnewpwd = findViewById(R.id.etnewpwd);
    etconfirmnewpwd = findViewById(R.id.etconfirmnewpwd);
    btncode = findViewById(R.id.btncode);
    btnsubmit = findViewById(R.id.btnsubmit);

    // 倒数计时
    mCounterView = new CounterView(btncode, "已发送(%d),请查收", "重新获取验证码", 60 * 1000, new CounterView.CounterCallback() {
      @Override
      public void onTick(long millisUntilFinished) {
        codeWidgetSwitch(false, "");
      }

      @Override
      public void onFinish() {
        codeWidgetSwitch(true, "");
      }
    });

    btncode.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getCode();
      }
    });
    btnsubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submit();
      }
    });
  }

  /**
   * An empty text leaves the button's current text untouched.
   */
  private void codeWidgetSwitch(boolean enabled, String text) {
    etphone.setEnabled(enabled);
    btncode.setEnabled(enabled);
    if (!TextUtils.isEmpty(text)) {
      btncode.setText(text);
    }
  }

  private void getCode() {
    String phone = etphone.getText().toString().trim();
    if (TextUtils.isEmpty(phone)) {
      toast("手机号不能为空");
      return;
    }
    if (!ValidatorUtil.isChinaPhoneLegal(phone)) {
      toast("手机号不合法");
      return;
    }
    // This exact text also marks a pending code request for getDataFail.
    codeWidgetSwitch(false, "正在获取验证码");
    // The ad code is empty when no location is known.
    mvpPresenter.sendMessage(phone, SysPar.location != null ? SysPar.location.getAdCode() : "");
  }

  private void submit() {
    String phone = etphone.getText().toString().trim();
    String code = etcode.getText().toString().trim();
    // The passwords are not trimmed, so spaces count and the two must match exactly.
    String newPwd = etnewpwd.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      toast("手机号不能为空");
    } else if (!ValidatorUtil.isChinaPhoneLegal(phone)) {
      toast("手机号不合法");
    } else if (TextUtils.isEmpty(code)) {
      toast("验证码不能为空");
    } else if (TextUtils.isEmpty(newPwd)) {
      toast("新密码不能为空");
    } else if (!newPwd.equals(etconfirmnewpwd.getText().toString())) {
      toast("两次输入的密码不一致");
    } else {
      showLoading();
      mvpPresenter.forgetPassword(phone, code, newPwd);
    }
  }

  @Override
  public void getDataFail(String text) {
    toast(text);
    // 验证码未发出时恢复按钮
    if ("正在获取验证码".contentEquals(btncode.getText())) {
      codeWidgetSwitch(true, "获取验证码");
    }
  }

  @Override
  public void hideLoading() {
    closeLoading();
  }

  @Override
  public void showSendMessage(String msg) {
    // The server message is not shown; only the countdown starts.
    mCounterView.start();
  }

  @Override
  public void showForgetPassword(String msg) {
    toast(msg);
    // 旧的登录信息作废，回到登录页
    Preferences.savePassword("");
    finish();
  }

  @Override
  protected void onDestroy() {
    // Cancelling first stops further ticks from touching the views after destroy.
    mCounterView.cancel();
    mvpPresenter.detachView();
    super.onDestroy();
  }
}

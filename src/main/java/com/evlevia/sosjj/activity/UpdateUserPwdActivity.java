/*
 * Changes the user's password from three fields: old, new and confirm. Each field has a clear
 * button, which is visible only while the trimmed text is non-empty, and an eye button that
 * toggles plain or masked display. submit() checks the inputs in a fixed order and shows the first
 * problem it finds. When all checks pass, it hands the old and new passwords to
 * UpdateUserPwdPresenter. On success, the session is signed out, the login route is opened and the
 * activity stack is finished.
 */
package com.evlevia.sosjj.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.common.Preferences;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.mvp.mvp.UpdateUserPwdPresenter;
import com.evlevia.sosjj.mvp.mvp.UpdateUserPwdView;
import com.qk.common.base.ViewManager;
import com.qk.common.widget.HeaderView;

@Route(path = "/sosjj/UpdateUserPwdActivity")
public class UpdateUserPwdActivity extends com.qk.common.base.BaseActivity implements UpdateUserPwdView {

  //修改用户密码
  private static final String TAG = "用户密码修改";
  private Button btnclear1;
  private Button btnclear2;
  private Button btnclear3;
  private Button btneye1;
  private Button btneye2;
  private Button btneye3;
  private EditText etoldpwd;
  private EditText etnewpwd;
  private EditText etconfirmnewpwd;
  /**
   * One visibility flag per field. Each starts false, and it is flipped before
   * changePwdOpenOrClose runs, so the first tap shows the text.
   */
  private boolean isOpenOld = false;
  private boolean isOpenNew = false;
  private boolean isOpenConfir = false;

  private View btnsubmit;

  private UpdateUserPwdPresenter mvpPresenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_updateuserpwd);
    initView();
    mvpPresenter = new UpdateUserPwdPresenter(this);
  }

  private void initView() {
    btnclear1 = findViewById(R.id.btnclear1);
    // The click handlers refer to the EditTexts that are assigned further down in initView. This
    // works because clicks can only happen after initView has returned.
    btnclear1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        etoldpwd.setText("");
      }
    });
    btnclear2 = findViewById(R.id.btnclear2);
    btnclear2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        etnewpwd.setText("");
      }
    });
    btnclear3 = findViewById(R.id.btnclear3);
    btnclear3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        etconfirmnewpwd.setText("");
      }
    });

    btneye1 = findViewById(R.id.btneye1);
    btneye1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isOpenOld = !isOpenOld;
        changePwdOpenOrClose(isOpenOld, btneye1, etoldpwd);
      }
    });
    btneye2 = findViewById(R.id.btneye2);
    btneye2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isOpenNew = !isOpenNew;
        changePwdOpenOrClose(isOpenNew, btneye2, etnewpwd);
      }
    });
    btneye3 = findViewById(R.id.btneye3);
    btneye3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        isOpenConfir = !isOpenConfir;

        changePwdOpenOrClose(isOpenConfir, btneye3, etconfirmnewpwd);
      }
    });
    etoldpwd = findViewById(R.id.etoldpwd);
    etoldpwd.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the trimmed text, so whitespace-only input hides the clear button even though the
        // field is not actually empty.
        if ("".equals(etoldpwd.getText().toString().trim())) {
          btnclear1.setVisibility(View.INVISIBLE);
        } else {
          btnclear1.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    etnewpwd = findViewById(R.id.etnewpwd);
    etnewpwd.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ("".equals(etnewpwd.getText().toString().trim())) {
          btnclear2.setVisibility(View.INVISIBLE);
        } else {
          btnclear2.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    etconfirmnewpwd = findViewById(R.id.etconfirmnewpwd);
    etconfirmnewpwd.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ("".equals(etconfirmnewpwd.getText().toString().trim())) {
          btnclear3.setVisibility(View.INVISIBLE);
        } else {
          btnclear3.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    btnsubmit = findViewById(R.id.btnsubmit);
    btnsubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submit();
      }
    });
    HeaderView headerView = findViewById(R.id.headerView);
    headerView.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  /**
   * Checks run in this order: old empty, new empty, confirm empty, then new not equal to confirm.
   * The emptiness checks are not trimmed, so spaces count as input. The comparison is exact, so
   * "abc" against "abc " fails and shows the mismatch tip.
   */
  private void submit() {
    String str = etoldpwd.getText().toString();
    if (str.isEmpty()) {
      toast(getString(R.string.jj_old_pwd_empty_tip));
    } else if (etnewpwd.getText().toString().isEmpty()) {
      toast(getString(R.string.jj_new_pwd_empty_tip));
    } else if (etconfirmnewpwd.getText().toString().isEmpty()) {
      toast(getString(R.string.jj_confirm_pwd_empty_tip));
    } else if (!etnewpwd.getText().toString().equals(etconfirmnewpwd.getText().toString())) {
      toast(getString(R.string.jj_old_new_pwd_different_tip));
    } else {
      mvpPresenter.UpdatePassword(str, etnewpwd.getText().toString());
    }
  }


  /**
   * 修改密码显示与隐藏
   */
  private void changePwdOpenOrClose(boolean isOpen, Button btnClose, EditText editText) {
    // Swaps the eye drawable and the transformation method together, so the icon always matches
    // the current state. HideReturnsTransformationMethod shows the characters, and
    // PasswordTransformationMethod masks them.
    if (isOpen) {
      btnClose.setBackgroundResource(R.drawable.open_eye);

      editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      btnClose.setBackgroundResource(R.drawable.close_eye);

      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  @Override
  public void getDataFail(String text) {
    toast(text);
  }

  @Override
  public void hideLoading() {
    closeLoading();
  }

  @Override
  public void showUpdatePassword(String msg) {
    // Shows the server message, then calls both sign-out helpers before routing to the login
    // screen, then finishes the tracked activities.
    toast(msg);
    Preferences.signOut();
    SysPar.signOut(this);

    ARouter.getInstance().build("/login/LoginActivity").navigation();
    ViewManager.getInstance().finishAllActivity();
  }
}

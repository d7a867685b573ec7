/*
 * Lets the signed-in user edit nickname, phone, sex and email, and replace the avatar from the
 * album or camera. The fields are filled from the shared SysPar.userInfo in onCreate. Edits go out
 * through UpdateUserInFoPresenter, and the presenter calls back into the view methods here. A
 * successful profile save copies the edited values back into SysPar.userInfo, raises the
 * PERSONAL_VIEW_RELOAD bus flag and closes the screen. The avatar flow keeps a TakePictureManager
 * in a field, because this activity has to forward activity results and permission results to it.
 */
package com.evlevia.sosjj.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.common.TakePictureManager;
import com.evlevia.sosjj.common.Upload2Util;
import com.evlevia.sosjj.model.CommonResult;
import com.evlevia.sosjj.mvp.mvp.UpdateUserInFoPresenter;
import com.evlevia.sosjj.mvp.mvp.UpdateUserInFoView;
import com.evlevia.sosjj.util.ValidatorUtil;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.HeaderView;

import java.io.File;
import java.util.List;

@Route(path = "/sosjj/UpdateUserInFoActivity")
public class UpdateUserInFoActivity extends com.qk.common.base.BaseActivity implements UpdateUserInFoView {

  //设置修改个人信息
  private static final String TAG = "UpdateUserInFoActivity";

  private TextView tv_useraccount;
  private EditText ev_name;
  private EditText ev_phone;
  private EditText ev_sex;
  private EditText ev_email;
  private View btn_update;
  private TextView tv_userid;
  private TextView partner_txt;
  /**
   * imgUrl holds the value returned by the last avatar upload, and the head-image callbacks read
   * it. sextyp holds the sex code built in submit() and later written back by showUpdateUser.
   */
  private String imgUrl, sextyp;
  private ImageView ivHeader;
  private LinearLayout lly_header, wkj;
  private UpdateUserInFoPresenter mvpPresenter;
  /**
   * Stays null until an avatar option is picked in the dialog, which is why the result forwarders
   * check it for null.
   */
  private TakePictureManager takePictureManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_userinfoupdate);
    initView();
    tv_useraccount.setText(SysPar.userInfo.getSm_ui_UserCode());
    ev_name.setText(SysPar.userInfo.getSos_sui_NickName());
    ev_phone.setText(SysPar.userInfo.getSm_ui_Phone());

    // The stored image is loaded only when there is a non-empty head image value, and then the
    // background is cleared. Otherwise the layout's placeholder background stays in place.
    if (SysPar.userInfo.getSm_ui_HeadImage() != null && !SysPar.userInfo.getSm_ui_HeadImage().isEmpty()) {

      Glide.with(this).load((SysPar.userInfo.getSm_ui_HeadImage())).into(ivHeader);
      ivHeader.setBackgroundResource(0);
    }
    tv_userid.setText(SysPar.userInfo.getSm_ui_ID());
    ev_sex.setText(SysPar.userInfo.getSm_ui_SexName());
    ev_email.setText(SysPar.userInfo.getSm_ui_Email());
    // Only warns, and does not block editing. The toast shows when the account name is empty,
    // shorter than two characters, or its first character fails ValidatorUtil.IsZwOrYw. For
    // example, a one-letter name "A" fails the length test and shows the toast.
    if (TextUtils.isEmpty(SysPar.userInfo.getSm_ui_Name())
            || 2 > SysPar.userInfo.getSm_ui_Name().length() || !ValidatorUtil
            .IsZwOrYw(SysPar.userInfo.getSm_ui_Name().substring(0, 1))) {
      toast(getString(R.string.jj_illegal_username));
    }

    if (SysPar.userInfo != null && SysPar.userInfo.getHlyuser() != null && !TextUtils
            .isEmpty(SysPar.userInfo.getHlyuser().getProxyInfoName())) {
      partner_txt.setText(SysPar.userInfo.getHlyuser().getProxyInfoName());
    }
    // The presenter is created last, so no presenter call can be made before the views have been
    // bound and filled.
    mvpPresenter = new UpdateUserInFoPresenter(this);
  }

  private void initView() {
    wkj = findViewById(R.id.wkj);
    lly_header = findViewById(R.id.lly_header);
    lly_header.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Dialog item indices map to DialogShowpic.onClick's which argument: 0 is album, 1 is
        // camera and 2 is cancel. Cancel matches neither branch, so it only dismisses the dialog.
        new AlertDialog.Builder(UpdateUserInFoActivity.this).setTitle("修改个人头像").setItems(
                new CharSequence[]{"本地相册", "相机拍照", " 取 消 "}, new DialogShowpic(UpdateUserInFoActivity.this))
                .create().show();
      }
    });

    ivHeader = findViewById(R.id.ivHeader);
    ivHeader.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent it1 = new Intent(UpdateUserInFoActivity.this, ShowBigImageActivity.class);

        startActivity(it1);
      }
    });
    tv_useraccount = findViewById(R.id.tv_useraccount);
    ev_name = findViewById(R.id.ev_name);
    ev_phone = findViewById(R.id.ev_phone);
    ev_sex = findViewById(R.id.ev_sex);
    ev_email = findViewById(R.id.ev_email);
    // Gives focus to the wkj view so that no EditText takes focus when the screen opens.
    wkj.requestFocus();
    btn_update = findViewById(R.id.btn_update);
    tv_userid = findViewById(R.id.tv_userid);
    partner_txt = findViewById(R.id.partner_txt);
    btn_update.setOnClickListener(new View.OnClickListener() {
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

  private void submit() {
    // Only the nickname is checked for emptiness, and it is checked untrimmed, so a nickname of
    // only spaces still passes. Phone and email go to the presenter unchecked.
    if (ev_name.getText().toString().isEmpty()) {
      toast("用户昵称不能为空");
    } else {
      // Maps the trimmed sex text to a code: "女" becomes "0" and "男" becomes "1". Any other text
      // leaves sextyp as it was, which is null on the first submit.
      if ("女".equals(ev_sex.getText().toString().trim())) {
        sextyp = "0";
      }
      if ("男".equals(ev_sex.getText().toString().trim())) {
        sextyp = "1";
      }
      // The birthday is not editable here, so the cached value from SysPar.userInfo is sent back
      // unchanged.
      mvpPresenter
              .updateUser(ev_name.getText().toString(), ev_phone.getText().toString(),
                      SysPar.userInfo.getSm_ui_Birthday(), sextyp, ev_email.getText().toString());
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
  public void showUpdateUser(CommonResult result) {
    // Tells listeners on PERSONAL_VIEW_RELOAD to refresh. After that, the cached user object is
    // updated with the trimmed field values that were submitted.
    LiveDataBus.get().getChannel("PERSONAL_VIEW_RELOAD", Boolean.class)
            .setValue(true);
    SysPar.userInfo.setSos_sui_NickName(ev_name.getText().toString().trim());
    SysPar.userInfo.setSm_ui_Phone(ev_phone.getText().toString().trim());
    SysPar.userInfo.setSm_ui_Sex(sextyp);
    SysPar.userInfo.setSm_ui_SexName(ev_sex.getText().toString().trim());
    SysPar.userInfo.setSm_ui_Email(ev_email.getText().toString().trim());
    finish();
  }

  @Override
  public void showUpdateUserHeadImage(CommonResult result) {
    // Stores and displays imgUrl as it was set by the upload in updateHeadimage, but does not
    // raise the reload flag.
    SysPar.userInfo.setSm_ui_HeadImage(imgUrl);
    Glide.with(this).load(imgUrl).into(ivHeader);
  }

  @Override
  public void showSosUpdateHeadImage(CommonResult result) {
    // Does the same cache update and display as showUpdateUserHeadImage, and also raises the
    // PERSONAL_VIEW_RELOAD flag.
    SysPar.userInfo.setSm_ui_HeadImage(imgUrl);
    Glide.with(this).load(imgUrl).into(ivHeader);
    LiveDataBus.get().getChannel("PERSONAL_VIEW_RELOAD", Boolean.class)
            .setValue(true);
  }

  /**
   * Handles the avatar-source dialog. Each chosen source creates a new TakePictureManager, which
   * replaces any earlier one, so only the latest flow receives forwarded results.
   */
  public class DialogShowpic implements DialogInterface.OnClickListener {

    Context mContext;

    DialogShowpic(Context context) {
      mContext = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      if (which == 0) {

        takePictureManager = new TakePictureManager(UpdateUserInFoActivity.this);
        takePictureManager.setTailor(1, 1, 350, 350);
        takePictureManager.startTakeWayByAlbum();
        // The callback is attached after the flow starts. It is called back only after results are
        // forwarded through onActivityResult or onRequestPermissionsResult. In the album branch, a
        // failure is ignored.
        takePictureManager
                .setTakePictureCallBackListener(
                        new TakePictureManager.takePictureCallBackListener() {
                          @Override
                          public void successful(boolean isTailored, File outFile, Uri outUri) {
                            updateHeadimage(outFile);

                          }

                          @Override
                          public void failed(int errorCode, List<String> deniedPermissions) {

                          }
                        });


      } else if (which == 1) {
        takePictureManager = new TakePictureManager(UpdateUserInFoActivity.this);
        takePictureManager.setTailor(1, 1, 350, 350);
        takePictureManager.startTakeWayByCarema();
        takePictureManager
                .setTakePictureCallBackListener(
                        new TakePictureManager.takePictureCallBackListener() {
                          @Override
                          public void successful(boolean isTailored, File outFile, Uri outUri) {
                            updateHeadimage(outFile);
                          }

                          @Override
                          public void failed(int errorCode, List<String> deniedPermissions) {
                            // In the camera branch, a failure only logs the denied permission
                            // list.
                            Log.e("==w", deniedPermissions.toString());
                          }
                        });

      }

    }

    /**
     * Runs on a successful pick from either source. It stores the upload result in imgUrl and
     * sends that value to the presenter's sosUpdateHeadImage.
     */
    private void updateHeadimage(File outFile) {
      imgUrl = Upload2Util
              .uploadFile(outFile);
      mvpPresenter.sosUpdateHeadImage(imgUrl);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are passed on only when an avatar flow has been started; before that, the manager is
    // null.
    if (takePictureManager != null) {
      takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
          @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Permission results reach the picture manager only if a flow has already been started.
    if (takePictureManager != null) {
      takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

}

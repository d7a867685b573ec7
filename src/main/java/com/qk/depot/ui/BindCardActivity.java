/*
 * Collects the data to bind a card to a vehicle: a driving-licence photo, a car-front photo, the
 * plate number and the plate colour. Each photo button opens the OCR camera screen with a file
 * path in the app's files directory. onActivityResult then shows the photo, and recognizeDriveCard
 * or recognizeCarPlate fill the VIN and plate fields from the OCR result on the UI thread. Colour
 * pickers store the chosen colorIndex in each field's tag. The next button is enabled only while
 * checkNextEnable passes, and it hands a BindBusReq plus both image paths to the presenter. The
 * OCR token is set up in onResume and released in onDestroy.
 */
package com.qk.depot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseActivity;
import com.qk.common.constant.Constant;
import com.qk.common.widget.HeaderView;
import com.qk.depot.R;
import com.qk.depot.R2;
import com.qk.depot.constant.DepotConstant;
import com.qk.depot.entity.CarPlateResult;
import com.qk.depot.entity.DriveCardResult;
import com.qk.depot.http.BindBusReq;
import com.qk.depot.mvp.BindCardModule;
import com.qk.depot.mvp.DaggerBindCardComponent;
import com.qk.depot.mvp.constract.BindCardContract;
import com.qk.depot.mvp.presenter.BindCardPresenter;

import java.io.File;

import timber.log.Timber;

@Route(path = "/depot/BindCardActivity")
public class BindCardActivity extends BaseActivity<BindCardPresenter> implements BindCardContract.View {
    /**
     * Card number from the "data" extra; it is the first field of the bind request.
     */
    private String eCardNum;
    /**
     * Request codes let onActivityResult tell which photo the camera returned.
     */
    private static final int REQUEST_CODE_DRIVE_CARD = 103;
    private static final int REQUEST_CODE_CAR = 105;
    /**
     * Set just before the camera is launched and read back in onActivityResult, so a result is
     * decoded from the path of the photo that was last requested.
     */
    private String mDriveCardImgPath;
    private String mCarImgPath;
    @BindView(R2.id.car_bg)
    FrameLayout carBg;
    @BindView(R2.id.driving_card_img)
    ImageView drivingCardImg;
    @BindView(R2.id.car_img)
    ImageView carImg;
    @BindView(R2.id.take_car_btn)
    View takeCarBtn;
    @BindView(R2.id.take_drive_card_btn)
    View takeDriveCardBtn;
    @BindView(R2.id.car_plate_no_et)
    EditText carPlateNoEt;
    @BindView(R2.id.car_plate_color_et)
    EditText carPlateColorEt;
    @BindView(R2.id.drive_card_bg)
    FrameLayout driveCardBg;
    @BindView(R2.id.drive_card_num_txt)
    EditText driveCardNumTxt;
    @BindView(R2.id.car_color_et)
    EditText carColorEt;
    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.next_btn)
    TextView nextBtn;
    /**
     * Set only when licence recognition finds both a plate and a VIN; cleared whenever a new
     * licence photo arrives.
     */
    DriveCardResult.WordsResultBean mDriveCardWordResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.depot_bind_card_activity);
        ButterKnife.bind(this);
        // Injection sets mPresenter, which the next button uses, so it must run before any click
        // can reach bindCard.
        DaggerBindCardComponent.builder()
                .bindCardModule(new BindCardModule(this))
                .build()
                .inject(this);

        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        eCardNum = getIntent().getStringExtra("data");
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @OnClick({R2.id.take_drive_card_btn, R2.id.take_car_btn, R2.id.next_btn, R2.id.car_color_et, R2.id.car_plate_color_et})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.take_drive_card_btn) {
            // The file name is the user id plus a fixed suffix, so each new licence photo for the
            // same user overwrites the previous file.
            mDriveCardImgPath = getSaveFile(BindCardActivity.this, SysPar.sm_ui_ID + "drive_car_front.png").getAbsolutePath();
            ocr(REQUEST_CODE_DRIVE_CARD, mDriveCardImgPath);
        } else if (view.getId() == R.id.take_car_btn) {
            mCarImgPath = getSaveFile(BindCardActivity.this, SysPar.sm_ui_ID + "car_avatar.png").getAbsolutePath();
            ocr(REQUEST_CODE_CAR, mCarImgPath);
        } else if (view.getId() == R.id.car_plate_color_et) {
            new MaterialDialog.Builder(BindCardActivity.this)
                    .title("请选择车牌颜色")
                    .items(DepotConstant.CAR_PLATE_COLOR)
                    .negativeText("取消")
                    .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            carPlateColorEt.setText(text);
                            // The tag, not the shown text, carries the plate colour:
                            // checkNextEnable tests it for null and the bind request sends its
                            // toString.
                            carPlateColorEt.setTag(DepotConstant.CAR_PLATE_COLOR.get(which).colorIndex);
                            nextBtn.setEnabled(checkNextEnable());
                            return false;
                        }
                    }).show();
        } else if (view.getId() == R.id.car_color_et) {
            new MaterialDialog.Builder(BindCardActivity.this)
                    .title("请选择车辆颜色")
                    .items(DepotConstant.ALL_COLOR)
                    .negativeText("取消")
                    .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            carColorEt.setText(text);
                            // Stores the chosen car colour's colorIndex in the field's tag.
                            carColorEt.setTag(DepotConstant.ALL_COLOR.get(which).colorIndex);
                            nextBtn.setEnabled(checkNextEnable());
                            return false;
                        }
                    }).show();
        } else if (view.getId() == R.id.next_btn) {
            // With showTips true, the first missing item is shown as a toast and the request is
            // not built.
            if (checkNextEnable(true)) {
                // Holder certificate number and name come from the logged-in SysPar.userInfo. The
                // plate colour comes from the tag set by the picker, which checkNextEnable has
                // just confirmed is not null.
                BindBusReq bindBusReq = new BindBusReq(
                        eCardNum,
                        driveCardNumTxt.getText().toString(),
                        "",
                        carPlateNoEt.getText().toString(),
                        "",
                        "9",
                        carPlateColorEt.getTag().toString(),
                        SysPar.userInfo.getSm_ui_CertNo(),
                        SysPar.userInfo.getSm_ui_Name());
                // The presenter gets both image paths with the request; only onSuccess is handled
                // here, and it closes the screen.
                mPresenter.bindCard(bindBusReq, mDriveCardImgPath, mCarImgPath, new AbCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        BindCardActivity.this.finish();
                    }
                });
            }
        }
    }

    /**
     * Time of the last photo tap, shared by both photo buttons; it starts at 0, so the first tap
     * always passes.
     */
    long lastTime;

    /**
     * An ignored tap also moves lastTime, so steady taps keep being ignored. Example: a tap at
     * 10000 ms opens the camera; a tap at 10500 is ignored and sets lastTime to 10500; a tap at
     * 11400 is 900 ms later and is ignored again.
     */
    public void ocr(int code, String path) {
        long currentTimeMillis = System.currentTimeMillis();
        // ignore repeated taps within one second
        if (1000 > (currentTimeMillis - lastTime)) {
            lastTime = currentTimeMillis;
            return;
        }
        lastTime = currentTimeMillis;
        Intent intent = new Intent(BindCardActivity.this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, path);
        // CONTENT_TYPE_GENERAL is the value onActivityResult checks for before it handles the
        // photo.
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
        startActivityForResult(intent, code);
    }

    private boolean checkNextEnable() {
        return checkNextEnable(false);
    }

    /**
     * Checks run in a fixed order: licence photo, car photo, plate text, plate colour. A photo
     * counts as taken once its ImageView is VISIBLE, which onActivityResult sets.
     */
    private boolean checkNextEnable(boolean showTips) {
        if (drivingCardImg.getVisibility() != View.VISIBLE) {
            if (showTips) {
                toast2("请拍摄行驶证片");
            }
            return false;
        }
        if (carImg.getVisibility() != View.VISIBLE) {
            if (showTips) {
                toast2("请拍摄汽车正面照片");
            }
            return false;
        }
        if (TextUtils.isEmpty(carPlateNoEt.getText().toString())) {
            if (showTips) {
                toast2("请编辑或通过拍照识别车牌号");
            }
            return false;
        }
        if (carPlateColorEt.getTag() == null) {
            if (showTips) {
                toast2("请选择车牌颜色");
            }
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the camera screen, so the token is set
        // up again before recognition starts.
        initAccessTokenWithAkSk();
    }

    private void initAccessTokenWithAkSk() {
        // init must come before the token call; the API key and secret come from Constant.
        OCR.getInstance(this).init(mContext.getApplicationContext());
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                Log.d("MainActivity", "onResult: access token received");
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                Log.e("MainActivity", "onError: " + error.getMessage());
                // Uses toast2 because this callback may not arrive on the main thread.
                toast2("初始化失败,请重试");
            }
        }, mContext.getApplicationContext(), Constant.OCR_AK, Constant.OCR_SK);
    }

    /**
     * Posts the toast to the UI thread so it can be called from OCR callback threads; failures are
     * logged, not rethrown.
     */
    private void toast2(final String msg) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(msg);
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the OCR instance that onResume set up.
        if (OCR.getInstance(this) != null) {
            try {
                OCR.getInstance(this).release();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera run leaves the current photos and fields as they are.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_DRIVE_CARD) {
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                if (!TextUtils.isEmpty(contentType)) {
                    try {
                        if (CameraActivity.CONTENT_TYPE_GENERAL.equals(contentType)) {
                            // Old recognition results are cleared and next is disabled, so a VIN
                            // or plate from an earlier licence photo cannot be sent with the new
                            // one.
                            mDriveCardWordResult = null;
                            driveCardNumTxt.setText("");
                            carPlateNoEt.setText("");
                            nextBtn.setEnabled(false);
                            driveCardBg.setVisibility(View.INVISIBLE);
                            drivingCardImg.setVisibility(View.VISIBLE);
                            // The image is decoded at full size straight from the file the camera
                            // wrote.
                            drivingCardImg.setImageBitmap(BitmapFactory.decodeFile(mDriveCardImgPath));
                            showLoading();
                            // Loading is closed by the recognition callbacks; the catch below
                            // closes it if a step before recognition throws.
                            recognizeDriveCard(mDriveCardImgPath);
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                        closeLoading();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_CAR) {
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                if (!TextUtils.isEmpty(contentType)) {
                    try {
                        if (CameraActivity.CONTENT_TYPE_GENERAL.equals(contentType)) {
                            carBg.setVisibility(View.INVISIBLE);
                            carImg.setVisibility(View.VISIBLE);
                            carImg.setImageBitmap(BitmapFactory.decodeFile(mCarImgPath));
                            // Enablement is checked with the current plate text; recognition may
                            // fill in the plate and check again later.
                            nextBtn.setEnabled(checkNextEnable());
                            showLoading();
                            recognizeCarPlate(mCarImgPath);
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                        closeLoading();
                    }
                }
            }
        }
    }

    private void recognizeDriveCard(String path) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(path));
        OCR.getInstance(this).recognizeVehicleLicense(params, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                // Loading is closed first, so every result path, matched or not, removes the
                // indicator.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                    }
                });
                if (result != null && !TextUtils.isEmpty(result.getJsonRes())) {
                    DriveCardResult driveCardResult = new Gson().fromJson(result.getJsonRes(), DriveCardResult.class);
                    final DriveCardResult.WordsResultBean wordsResultBean = driveCardResult.getWords_result();
                    // Both plate number and VIN must be non-empty; otherwise the raw JSON is only
                    // logged and the fields stay empty from the reset in onActivityResult.
                    if (null != wordsResultBean
                            && wordsResultBean.get号牌号码() != null && !TextUtils.isEmpty(wordsResultBean.get号牌号码().getWords())
                            && wordsResultBean.get车辆识别代号() != null && !TextUtils.isEmpty(wordsResultBean.get车辆识别代号().getWords())) {
                        mDriveCardWordResult = wordsResultBean;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The VIN goes into driveCardNumTxt, which becomes the second
                                // field of the bind request.
                                driveCardNumTxt.setText(wordsResultBean.get车辆识别代号().getWords());
                                carPlateNoEt.setText(wordsResultBean.get号牌号码().getWords());
                                nextBtn.setEnabled(checkNextEnable());
                            }
                        });
                    } else {
                        Timber.i(result.getJsonRes());
                    }
                } else {
                    Timber.i(result.getJsonRes());
                }
            }

            @Override
            public void onError(OCRError error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                    }
                });
                Timber.i("识别出错,请查看log错误代码 onError: " + error.getMessage());
            }
        });
    }

    private void recognizeCarPlate(String path) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(path));
        OCR.getInstance(this).recognizeLicensePlate(params, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                    }
                });
                if (result != null && !TextUtils.isEmpty(result.getJsonRes())) {
                    CarPlateResult carPlateResult = new Gson().fromJson(result.getJsonRes(), CarPlateResult.class);
                    final CarPlateResult.WordsResultBean wordsResultBean = carPlateResult.getWords_result();
                    // Only a non-empty plate number replaces the plate field; otherwise the field
                    // keeps its current text.
                    if (null != wordsResultBean && !TextUtils.isEmpty(wordsResultBean.getNumber())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                carPlateNoEt.setText(wordsResultBean.getNumber());
                                // Rechecked because a filled plate may now complete the
                                // requirements for next.
                                nextBtn.setEnabled(checkNextEnable());
                            }
                        });
                    } else {
                        Timber.i(result.getJsonRes());
                    }
                } else {
                    Timber.i(result.getJsonRes());
                }
            }

            @Override
            public void onError(OCRError error) {
                // On OCR failure only the indicator closes; the fields keep whatever they held.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                    }
                });
                Timber.i("识别出错,请查看log错误代码 onError: " + error.getMessage());
            }
        });
    }

    /**
     * Files go to the app's private files directory, which the camera screen writes to and the
     * presenter reads from.
     */
    public static File getSaveFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }
}

/*
 * Lets the user photograph both sides of an identity card, runs OCR on each image through the
 * presenter, and fills the name and number fields from the front-side result. OCR credentials are
 * set up once the host activity exists. When local detection is on, the camera's native quality
 * model is initialised after the token arrives and released in onDestroy. abCallback records a
 * success flag for each side and merges each result into mIDCardInfo, after which
 * judgeIDCardValidate toggles the host activity's next button. httpCommit uploads both images when
 * both sides succeeded, then submits the card data and mirrors it into the shared user record.
 */
package com.qk.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.http.AddIdentifyPhotoRep;
import com.qk.auth.http.IDCardInfo;
import com.qk.auth.mvp.AuthView;
import com.qk.auth.mvp.DetectContract;
import com.qk.auth.mvp.DetectPresenter;
import com.qk.auth.util.DataFileUtil;
import com.qk.cfg.constant.AppConfig;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseFragment;
import com.qk.common.base.SimpleTextWatcher;
import com.qk.common.constant.Constant;
import com.qk.common.utils.IDCardUtil;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class IDCardDetectFragment extends BaseFragment<DetectPresenter> implements DetectContract.View {

    /**
     * Set by abCallback for each side, and both must be true for httpCommit to upload images; a
     * front scan that differs from the stored card clears the front flag.
     */
    public boolean isFrontIdentitySuccess = false;
    public boolean isBackIdentitySuccess = false;

    /**
     * Snapshot of the number field taken in httpCommit; httpCommitSuccess copies it into the
     * shared user record and derives the sex from it.
     */
    public String mIDCardNum = "";
    public String mIDCardName = "";
    /**
     * True only when both sides were recognised at commit time; it decides whether images are
     * uploaded and is stored as the user's has-picture flag.
     */
    public boolean mHasFrontImg = false;
    public File mFrontImgFile = null;
    /**
     * Accumulates OCR results from both sides; it is the card data submitted by commitIDCardData
     * and, in full-info mode, the only test in judgeIDCardValidate.
     */
    public IDCardInfo mIDCardInfo = new IDCardInfo();
    /**
     * Set from the upload response just before the card data is submitted.
     */
    public List<AddIdentifyPhotoRep> mIDCardImgUrlList;

    @BindView(R.id.id_card_foreground_img)
    ImageView idCardForegroundImg;
    @BindView(R.id.id_card_background_img)
    ImageView idCardBackgroundImg;
    @BindView(R.id.name_txt)
    EditText nameTxt;
    @BindView(R.id.idcard_txt)
    EditText idcardTxt;
    @BindView(R.id.id_card_foreground_btn)
    FrameLayout idCardForegroundBtn;
    @BindView(R.id.id_card_background_btn)
    FrameLayout idCardBackgroundBtn;
    @BindView(R.id.idcard_txt_layout)
    View idcardTxtLayout;

    /**
     * Fixed per-user paths that the camera writes to and that recognition and upload read from;
     * retaking a side overwrites the same file.
     */
    protected String mFrontImgPath;
    protected String mBackImgPath;
    /**
     * One code serves both sides; onActivityResult tells them apart by the contentType extra the
     * camera returns.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    /**
     * When the user already has a card picture, a new front scan must match the stored number and
     * name.
     */
    boolean mAlreadyHasIDCardNo = false;

    /**
     * Defaults from the real-name config and can be overridden by the needCompleteIDCardInfo
     * argument; when true, the text fields are read-only and only recognition can fill them.
     */
    boolean needCompleteIDCardInfo = true;//是否需要完善身份证信息(姓名/性别等信息)

    private Activity authMainActivity;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefixing the file name with the user id keeps each user's captures in separate files.
        mFrontImgPath = DataFileUtil.getSaveFile(mContext, SysPar.sm_ui_ID + "id_card_front.png").getAbsolutePath();
        mBackImgPath = DataFileUtil.getSaveFile(mContext, SysPar.sm_ui_ID + "id_card_back.png").getAbsolutePath();
        authMainActivity = mActivity;
        mPresenter = new DetectPresenter(this);
        // Missing user info counts as having no stored picture.
        mAlreadyHasIDCardNo = SysPar.userInfo != null && SysPar.userInfo.getHasIDCardPicture();
        needCompleteIDCardInfo = AppConfig.defaultCfg.realNameCfg
                .isNeedCompleteIDCardInfo();
        // An argument overrides a value only when its key is present, so an absent key keeps the
        // config value, and an absent useLocalDetect stays true.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("needCompleteIDCardInfo")) {
                needCompleteIDCardInfo = arguments.getBoolean("needCompleteIDCardInfo", true);
            }
            if (arguments.containsKey("useLocalDetect")) {
                useLocalDetect = arguments.getBoolean("useLocalDetect", true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so bindings and text watchers are attached only once; a
        // later onCreateView returns the same hierarchy.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.auth_idcard_detect_fragment, null);
        ButterKnife.bind(this, rootView);

        // One watcher serves both fields, so any edit re-evaluates the next button; setText from
        // recognition fires it too.
        SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                judgeIDCardValidate();
            }
        };
        nameTxt.addTextChangedListener(simpleTextWatcher);
        idcardTxt.addTextChangedListener(simpleTextWatcher);
        if (needCompleteIDCardInfo) {
            nameTxt.setEnabled(false);
            idcardTxt.setEnabled(false);
            nameTxt.setHint("请通过拍照识别");
            idcardTxt.setHint("请通过拍照识别");
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-evaluates when the page becomes visible; authMainActivity is null until onCreate
        // runs, so earlier visibility calls are ignored.
        if (isVisibleToUser && authMainActivity != null) {
            judgeIDCardValidate();
        }

    }

    /**
     * Manual mode requires the number check to return "1" and the name check to pass; in full-info
     * mode the typed text is ignored. The host activity must implement AuthView, or the cast
     * throws ClassCastException.
     */
    public void judgeIDCardValidate() {
        boolean identitySuccess = "1".equals(IDCardUtil.isValidateIDCard(idcardTxt.getText().toString()))
                && IDCardUtil.isValidateName(nameTxt.getText().toString());

        if (needCompleteIDCardInfo) {//需要完整身份证信息时，以识别结果是否完整为准
            identitySuccess = mIDCardInfo != null && mIDCardInfo.isValidate();
        }
        ((AuthView) authMainActivity).setNextBtnEnable(identitySuccess);
    }

    /**
     * Read when the camera launches and when the token arrives; the value comes from the arguments
     * in onCreate.
     */
    private boolean useLocalDetect = true;
    /**
     * Shared by both recognition requests; the side comes from the result itself, not from which
     * request was made.
     */
    AbCallback<IDCardResult> abCallback = new AbCallback<IDCardResult>() {
        @Override
        public void onSuccess(IDCardResult result) {

            // Runs before the null check, so the hook fires on every success, including null
            // results.
            showSpecicToast();

            // A null result leaves both flags and the card info untouched.
            if (result == null) {
                return;
            }
            if ("front".equals(result.getIdCardSide())) {//身份证正面

                // A mismatch clears the front flag, because the saved front image was replaced,
                // and returns before the card info changes.
                if (mAlreadyHasIDCardNo && (!(SysPar.userInfo.getSm_ui_CertNo().equals(result.getIdNumber().toString()))
                        || !(SysPar.userInfo.getSm_ui_Name().equals(result.getName().toString())))) {
                    isFrontIdentitySuccess = false;
                    toast("选择的身份证和之前的不一样,请重新选择");
                    return;
                }

                isFrontIdentitySuccess = true;
                // Setting the fields fires the watcher, which re-runs judgeIDCardValidate before
                // the merge below.
                nameTxt.setText(result.getName().toString());
                idcardTxt.setText(result.getIdNumber().toString());
            } else if ("back".equals(result.getIdCardSide())) {//身份证反面
                // The back side only sets its flag here; its data still merges into mIDCardInfo
                // below.
                isBackIdentitySuccess = true;
            }
            // Reached for the front, the back, and any other side value, so the info is merged in
            // all those cases.
            mIDCardInfo.setIDCardInfo(result);
            judgeIDCardValidate();

            Log.i("qk_ad", mIDCardInfo.toString());
        }

        @Override
        public void onError(String errStr) {
            judgeIDCardValidate();
            // An errStr of "back" marks the back as failed; any other value, including null,
            // counts as a front failure.
            if ("back".equals(errStr)) {
                isBackIdentitySuccess = false;
            } else {
                isFrontIdentitySuccess = false;
            }
        }

    };

    /**
     * Empty hook invoked at the start of every successful recognition.
     */
    public void showSpecicToast() {
    }

    /**
     * Wired by the generated view binding through debouncing click listeners.
     */
    @OnClick({R.id.id_card_foreground_btn, R.id.id_card_background_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_card_foreground_btn:
                head();
                break;
            case R.id.id_card_background_btn:
                back();
                break;
        }
    }


    private void head() {
        takeIDCardPhoto(true);
    }

    private void back() {
        takeIDCardPhoto(false);

    }

    private void takeIDCardPhoto(boolean isFront) {
        Intent intent = new Intent(mActivity, CameraActivity.class);
        // The camera saves to the side's fixed path and returns contentType, which
        // onActivityResult uses to pick the side.
        intent.putExtra("outputFilePath", isFront ? mFrontImgPath : mBackImgPath);
        intent.putExtra("contentType", isFront ? "IDCardFront" : "IDCardBack");
        // Local quality detection follows the flag set from the arguments.
        intent.putExtra("nativeEnable", useLocalDetect);
        // 手动模式：由CameraNativeHelper初始化和释放本地模型
        intent.putExtra("nativeEnableManual", true);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Token setup starts once the host activity exists, because the OCR singleton and the
        // UI-thread hop both use mActivity.
        initAccessTokenWithAkSk();
    }

    /**
     * 以AK/SK方式初始化
     */
    private void initAccessTokenWithAkSk() {
        OCR.getInstance(mActivity).init(mContext.getApplicationContext());
        OCR.getInstance(mActivity).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Log.d("MainActivity", "onResult");
                // The native helper needs the license from the initialised OCR instance, so it
                // waits for the token, and its init is posted to the UI thread.
                if (useLocalDetect) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initCameraNativeHelper();
                        }
                    });
                }
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                Log.e("MainActivity", "onError: " + error.getMessage());
                // toast2 posts to the UI thread and drops the message when the activity is null.
                toast2("初始化失败,请重试");
            }
        }, mContext.getApplicationContext(), Constant.OCR_AK, Constant.OCR_SK);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A failed release is logged and swallowed, so the native model is still released
        // afterwards.
        if (OCR.getInstance(mActivity) != null) {
            try {
                OCR.getInstance(mActivity).release();
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        // 释放本地质量控制模型资源
        CameraNativeHelper.release();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled captures and other request codes are ignored, leaving earlier images and flags
        // as they were.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                return;
            }
            String contentType = intent.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentType)) {
                try {
                    // Evaluated before the new recognition starts, so it reflects the state from
                    // before this capture.
                    judgeIDCardValidate();
                    if ("IDCardFront".equals(contentType)) {
                        // Clearing both fields before front recognition means a failed scan leaves
                        // them empty; the clears also fire the watcher.
                        nameTxt.setText("");
                        idcardTxt.setText("");
                        // The preview decodes the file the camera just wrote; decodeFile returns
                        // null for an unreadable file, so no image is shown.
                        idCardForegroundImg.setImageBitmap(BitmapFactory.decodeFile(mFrontImgPath));
                        mPresenter.recIDCard(mActivity, "front", mFrontImgPath, abCallback);
                    }
                    if ("IDCardBack".equals(contentType)) {
                        idCardBackgroundImg.setImageBitmap(BitmapFactory.decodeFile(mBackImgPath));
                        mPresenter.recIDCard(mActivity, "back", mBackImgPath, abCallback);
                    }
                } catch (Exception e) {
                    // Errors from decoding or from starting recognition are only logged.
                    Timber.e(e);
                }
            }
        }
    }

    /**
     * Called after the card data is accepted: it advances the host step, then copies the submitted
     * values into the shared user record.
     */
    @Override
    public void httpCommitSuccess() {
        toast("提交身份证信息成功");
        ((AuthView) authMainActivity).nextStep();
        if (SysPar.userInfo != null) {
            SysPar.userInfo.setHasIdCardNumAndName(true);
            SysPar.userInfo.setHasIDCardPicture(mHasFrontImg);
            SysPar.userInfo.setSm_ui_Name(mIDCardName);
            SysPar.userInfo.setSm_ui_CertNo(mIDCardNum);
            // Sex is derived from the number; 0 maps to the female label and any other value to
            // the male label.
            int sex = IDCardUtil.getSex(mIDCardNum);
            SysPar.userInfo.setSm_ui_Sex(sex + "");
            SysPar.userInfo.setSm_ui_SexName(sex == 0 ? "女" : "男");
            if (needCompleteIDCardInfo) {//需要完整身份证信息时，设置完整身份证
                SysPar.userInfo.setIDCardInfoComplete(true);
            }
        }
    }

    @Override
    public void httpCommit() {//提交身份证信息
        // The fields are snapshotted first, so later edits don't change what httpCommitSuccess
        // stores.
        Editable idcardEditable = idcardTxt.getText();
        Editable nameEditable = nameTxt.getText();
        mIDCardNum = idcardEditable != null ? idcardEditable.toString() : "";
        mIDCardName = nameEditable != null ? nameEditable.toString() : "";
        // Images count only when both sides were recognised; with only one side, no image is
        // uploaded.
        mHasFrontImg = isFrontIdentitySuccess && isBackIdentitySuccess;
        mFrontImgFile = mHasFrontImg ? new File(mFrontImgPath) : null;

        if (!mHasFrontImg && needCompleteIDCardInfo) {//需要完整信息但正反面未都识别成功
            toast("需要身份证正反面均已识别成功");
            return;
        }

        File[] files = null;
        // Both files are sent, front first.
        if (mHasFrontImg) {
            files = new File[]{new File(mFrontImgPath), new File(mBackImgPath)};
        }
        try {
            if (files != null) {
                // A null list reports the upload as failed and submits nothing.
                mPresenter.upload(files, new AbCallback<List<AddIdentifyPhotoRep>>() {
                    @Override
                    public void onSuccess(List<AddIdentifyPhotoRep> addIdentifyPhotoReps) {
                        if (addIdentifyPhotoReps != null) {
                            mIDCardImgUrlList = addIdentifyPhotoReps;
                            closeLoading();
                            commitIDCardData(mIDCardImgUrlList);
                        } else {
                            toast2("身份证照片上传失败");
                        }
                    }
                });
            } else {
                // With no images, which is possible only outside full-info mode, the card data is
                // submitted with a null photo list.
                commitIDCardData(null);
            }
        } catch (Exception e) {
            Timber.e(e);
            toast("提交身份证信息时发生未知错误");
        }
    }

    /**
     * Builds the request from the photo list and mIDCardInfo through a new presenter and calls
     * httpCommitSuccess on success.
     */
    private void commitIDCardData(List<AddIdentifyPhotoRep> photoReps) {
        DetectPresenter detectPresenter = new DetectPresenter(this);
        detectPresenter.addIdentifyPhoto(detectPresenter.getRequest(photoReps, null, mIDCardInfo, ""), new AbCallback() {
            @Override
            public void onSuccess(Object result) {
                httpCommitSuccess();
            }
        });
    }

    /**
     * Posts the toast to the UI thread so it can be called from SDK or network callbacks; a null
     * activity drops the message.
     */
    @Override
    public void toast2(String msg) {
        if (mActivity == null) {
            return;
        }
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(msg);
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * 用集成[com.baidu.ocr.ui.camera.CameraActivity]需要如下初始化代码,不用CameraActivity则不关注
     */
    private void initCameraNativeHelper() {
        // Uses the license from the OCR instance set up by the token request; only errors are
        // handled, with codes 10 to 12 mapped to fixed messages and any other code shown as its
        // number.
        CameraNativeHelper.init(mActivity, OCR.getInstance(mActivity).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        toast2("本地质量控制初始化错误，错误原因： " + msg);
                    }

                });
    }
}

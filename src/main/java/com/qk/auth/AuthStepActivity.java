/*
 * Runs a multi-page verification flow. The integer list in the "realNameSteps" extra sets which
 * pages appear and their order, and a CompletedFragment is always added last. The activity is the
 * AuthView host: the shared next button calls the current page's httpCommit, and nextStep either
 * advances the pager or leaves for the main screen after the last page. The getters read data held
 * in public fields of the ID card, face and background-image fragments, and fall back when a step
 * is absent.
 */
package com.qk.auth;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.constant.Config;
import com.qk.auth.http.AddIdentifyPhotoRep;
import com.qk.auth.mvp.AuthView;
import com.qk.auth.mvp.DetectContract;
import com.qk.cfg.constant.AppConfig;
import com.qk.common.adapter.CommonFragmentAdapter;
import com.qk.common.base.BaseActivity;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.CustomViewPager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/auth/AuthStepActivity")
public class AuthStepActivity extends BaseActivity implements AuthView {
    @BindView(R2.id.next_btn) TextView nextBtn;
    @BindView(R2.id.main_pager) CustomViewPager mainPager;

    private RxPermissions rxPermissions;

    private ArrayList<Integer> realNameSteps;

    /**
     * Pages in pager order. Indexes match mainPager.getCurrentItem(), which onViewClicked and
     * onActivityResult use to find the page on screen.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Each of these stays null unless its step code appears in realNameSteps, and the AuthView
     * getters test for null to pick a fallback.
     */
    private HumanFaceDetectFragment mHumanFaceDetectFragment;

    private WeChatBindPhoneFragment mBindPhoneFragment;
    private IDCardDetectFragment mIdCardDetectFragment;
    private CompletedFragment mCompletedFragment;
    private PickAlarmBgImgFragment mPickAlarmBgImgFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_step_activity);
        ButterKnife.bind(this);
        requestPermission();
        // The "realNameSteps" extra sets which pages appear and in what order. If it is missing or
        // empty, the activity shows a toast and finishes, so the pager gets no adapter and no
        // pages.
        realNameSteps = getIntent().getIntegerArrayListExtra("realNameSteps");
        if (realNameSteps != null && realNameSteps.size() > 0) {
            for (int step : realNameSteps) {
                // Step codes map to pages: 3 phone binding, 0 ID card, 1 background image, 2 face
                // detection, 4 bank card, 5 pay password, and any other code adds no page. For
                // example, [0, 2] gives ID card, face detection, then the completed page. A
                // repeated code adds another page, and the field keeps only the last instance.
                if (3 == step) {
                    mBindPhoneFragment = new WeChatBindPhoneFragment();
                    mFragmentList.add(mBindPhoneFragment);
                } else if (step == 0) {
                    mIdCardDetectFragment = new IDCardDetectFragment();
                    Bundle data = new Bundle();
                    // The ID card page here gets useLocalDetect false, while BankStepActivity
                    // passes true to its own ID card page.
                    data.putBoolean("useLocalDetect", false);
                    mIdCardDetectFragment.setArguments(data);
                    mFragmentList.add(mIdCardDetectFragment);
                } else if (1 == step) {
                    mPickAlarmBgImgFragment = new PickAlarmBgImgFragment();
                    mFragmentList.add(mPickAlarmBgImgFragment);
                } else if (2 == step) {
                    // The face SDK license is loaded before the face detection page is created,
                    // and only when step 2 is requested.
                    initLib();
                    mHumanFaceDetectFragment = new HumanFaceDetectFragment();
                    mFragmentList.add(mHumanFaceDetectFragment);
                } else if (4 == step) {
                    mFragmentList.add(new BindBankCardFragment());
                } else if (5 == step) {
                    mFragmentList.add(new SetPayPasswordFragment());
                }
            }
        } else {
            toast("实名认证设置不正确");
            finish();
            return;
        }
        mCompletedFragment = new CompletedFragment();
        mFragmentList.add(mCompletedFragment);
        mainPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        mainPager.setScanScroll(false);
        // The offscreen limit equals the page count, so the pager keeps every page rather than
        // destroying distant ones.
        mainPager.setOffscreenPageLimit(mFragmentList.size());
    }

    /**
     * With no ID card step, this falls back to the loaded user's certificate number, or to an
     * empty string when no user info is loaded.
     */
    @Override public String getIDCardNum() {
        return mIdCardDetectFragment == null ? (SysPar.userInfo != null ? SysPar.userInfo.getSm_ui_CertNo() : "") : mIdCardDetectFragment.mIDCardNum;
    }

    /**
     * Uses the same fallback chain as getIDCardNum, reading the stored name.
     */
    @Override public String getIDCardName() {
        return mIdCardDetectFragment == null ? (SysPar.userInfo != null ? SysPar.userInfo.getSm_ui_Name() : "") : mIdCardDetectFragment.mIDCardName;
    }

    /**
     * Returns false when there is no ID card step.
     */
    @Override public boolean hasIDCardFrontImg() {
        return mIdCardDetectFragment != null && mIdCardDetectFragment.mHasFrontImg;
    }

    @Override
    public File getIDCardFrontImgFile() {
        return mIdCardDetectFragment == null ? null : mIdCardDetectFragment.mFrontImgFile;
    }

    @Override public List<AddIdentifyPhotoRep> getIDCardImgUrlList() {
        return mIdCardDetectFragment == null ? null : mIdCardDetectFragment.mIDCardImgUrlList;
    }

    /**
     * Returns null when there is no face detection step, and so does getLiveDetectImgFile.
     */
    @Override public List<String> getLiveDetectImgUrlList() {
        return mHumanFaceDetectFragment == null ? null : mHumanFaceDetectFragment.faceImgUrls;
    }

    @Override public File getLiveDetectImgFile() {
        return mHumanFaceDetectFragment == null ? null : mHumanFaceDetectFragment.mFaceImgFile;
    }

    /**
     * Returns an empty string, not null, when there is no background-image step, while
     * getAvatarImgFile returns null in that case.
     */
    @Override public String getAvatarUrl() {
        return mPickAlarmBgImgFragment == null ? "" : mPickAlarmBgImgFragment.mAvatarImgUrl;
    }

    @Override public File getAvatarImgFile() {
        return mPickAlarmBgImgFragment == null ? null : mPickAlarmBgImgFragment.mAvatarImgFile;
    }

    /**
     * The current page must implement DetectContract.View, or this cast throws ClassCastException.
     */
    @Override
    @OnClick(R2.id.next_btn)
    public void onViewClicked() {
        ((DetectContract.View) mFragmentList.get(mainPager.getCurrentItem()))
                .httpCommit();
    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows it.
     */
    long startTime = 0;

    /**
     * When login requires real-name verification, back presses do nothing. Otherwise two presses
     * within 2000 ms exit. For example, a press at t=10000 shows the hint and stores 10000; a
     * press at 11500 gives 1500 < 2000, so it reloads the personal view if a user is loaded and
     * finishes. super.onBackPressed is never called.
     */
    @Override public void onBackPressed() {
        if (!AppConfig.defaultCfg.realNameCfg.getMustRealNameAfterLogin()) {
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - startTime;
            if (l >= 2000) {
                toast("再按一次退出实名认证");
                startTime = currentTimeMillis;
            } else {
                if (SysPar.userInfo != null) {
                    LiveDataBus.get().getChannel("PERSONAL_VIEW_RELOAD",
                                        Boolean.class)
                                .setValue(true);
                }
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page currently shown receives the result.
        mFragmentList.get(mainPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override public void setNextBtnEnable(boolean enable) {
        nextBtn.setEnabled(enable);
    }

    @Override public void setNextBtnVisible(boolean isVisible) {
        nextBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves to the next page while step is below the pager's child view count. Otherwise it opens
     * /main/MainActivity with FLAG_ACTIVITY_SINGLE_TOP, asks the personal view to reload when a
     * user is loaded, and finishes. For example, on item 1 with 3 children, step 2 moves to the
     * third page; on item 2, step 3 leaves.
     */
    @Override public void nextStep() {
        int step = mainPager.getCurrentItem() + 1;
        if (step > 0 && step < mainPager.getChildCount()) {
            mainPager.setCurrentItem(step);
        } else {
            ARouter.getInstance().build("/main/MainActivity").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                   .navigation(this);
            if (SysPar.userInfo != null) {
                LiveDataBus.get().getChannel("PERSONAL_VIEW_RELOAD",
                        Boolean.class)
                        .setValue(true);
            }
            finish();
        }
    }

    /**
     * Requests location, storage, camera, phone-state and audio permissions only when coarse
     * location is not yet granted. The result callback calls this method again, so the check is
     * repeated.
     */
    @Override public void requestPermission() {
        rxPermissions = new RxPermissions(this);
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override public void accept(Boolean aBoolean) {
                            requestPermission();
                        }
                    }).dispose();
        }
    }

    /**
     * Both similarity getters return an empty string when their page is absent.
     */
    @Override public String getBgImgSimilarity() {
        return mPickAlarmBgImgFragment != null ? mPickAlarmBgImgFragment.bgImgSimilarity : "";
    }

    @Override public String getLiveDetectSimilarity() {
        return mHumanFaceDetectFragment != null ? mHumanFaceDetectFragment.liveDetectSimilarity : "";
    }

    private void initLib() {
        //初始化读取人脸license授信文件
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
    }
}

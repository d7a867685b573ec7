/*
 * Runs a bank-card binding flow whose pages come from the "bankBindSteps" extra, ending with a
 * CompletedFragment. Code 0 adds an ID card page with local detection and info commit turned on,
 * and any other code adds a bank card page. The shared next button calls the current page's
 * httpCommit, and nextStep moves forward or leaves for the main screen. As an AuthView host it
 * supplies only the next-button enable state, plus ID card info through getIdCardInfo; the other
 * AuthView getters return null or false.
 */
package com.qk.auth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.http.AddIdentifyPhotoRep;
import com.qk.auth.http.IDCardInfo;
import com.qk.auth.mvp.AuthView;
import com.qk.auth.mvp.DetectContract;
import com.qk.common.adapter.CommonFragmentAdapter;
import com.qk.common.base.BaseActivity;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.CustomViewPager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/auth/BankStepActivity")
public class BankStepActivity extends BaseActivity implements AuthView {
    @BindView(R2.id.next_btn) TextView nextBtn;
    @BindView(R2.id.main_pager) CustomViewPager mainPager;

    private RxPermissions rxPermissions;

    private ArrayList<Integer> bankBindSteps;

    private IDCardDetectUtilFragment utilFragment;
    private CompletedFragment mCompletedFragment;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_step_activity);
        ButterKnife.bind(this);
        requestPermission();
        bankBindSteps = getIntent().getIntegerArrayListExtra("bankBindSteps");
        if (bankBindSteps != null && bankBindSteps.size() > 0) {
            for (int step : bankBindSteps) {
                // For example, [0, 4] gives ID card, bank card, then completed, and [4, 7] gives
                // two bank card pages, then completed.
                if (step == 0) {
                    utilFragment = new IDCardDetectUtilFragment();
                    Bundle data = new Bundle();
                    data.putBoolean("needCompleteIDCardInfo", true);
                    data.putBoolean("useLocalDetect", true);
                    data.putBoolean("isNeedCommitIdCardInfo", true);
                    utilFragment.setArguments(data);
                    mFragmentList.add(utilFragment);
                } else {
                    mFragmentList.add(new BindBankCardFragment());
                }
            }
        } else {
            // On a missing or empty list this shows a toast and returns without finishing, so the
            // pager stays without an adapter.
            toast("绑定设置不正确");
            return;
        }

        mCompletedFragment = new CompletedFragment();
        mFragmentList.add(mCompletedFragment);
        mainPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        mainPager.setScanScroll(false);
        // The offscreen limit equals the page count, so every page stays loaded.
        mainPager.setOffscreenPageLimit(mFragmentList.size());
    }

    /**
     * Returns the ID card page's mIDCardInfo, or null when no code 0 step was given.
     */
    public IDCardInfo getIdCardInfo(){
        return utilFragment!=null?utilFragment.mIDCardInfo:null;
    }

    @Override public void setNextBtnEnable(boolean enable) {
        nextBtn.setEnabled(enable);
    }

    /**
     * Does nothing, so the next button keeps its layout visibility.
     */
    @Override public void setNextBtnVisible(boolean isVisible) {

    }

    /**
     * Moves forward while step is below the pager's child view count; otherwise it opens
     * /main/MainActivity, reloads the personal view if a user is loaded, and finishes. For
     * example, on item 0 with 2 children, step 1 moves to the second page.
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
     * The current page must implement DetectContract.View, or this cast throws ClassCastException.
     */
    @Override
    @OnClick(R2.id.next_btn)
    public void onViewClicked() {
        ((DetectContract.View) mFragmentList.get(mainPager.getCurrentItem()))
                .httpCommit();
    }

    /**
     * Does nothing, so the call in onCreate requests no permissions.
     */
    @Override public void requestPermission() {

    }

    /**
     * From here on, every AuthView getter returns null, or false for hasIDCardFrontImg, whatever
     * pages are shown.
     */
    @Override public String getIDCardNum() {
        return null;
    }

    @Override public String getIDCardName() {
        return null;
    }

    @Override public File getIDCardFrontImgFile() {
        return null;
    }

    @Override public List<AddIdentifyPhotoRep> getIDCardImgUrlList() {
        return null;
    }

    @Override public boolean hasIDCardFrontImg() {
        return false;
    }

    @Override public List<String> getLiveDetectImgUrlList() {
        return null;
    }

    @Override public File getLiveDetectImgFile() {
        return null;
    }

    @Override public String getAvatarUrl() {
        return null;
    }

    @Override public File getAvatarImgFile() {
        return null;
    }

    @Override public String getBgImgSimilarity() {
        return null;
    }

    @Override public String getLiveDetectSimilarity() {
        return null;
    }
}

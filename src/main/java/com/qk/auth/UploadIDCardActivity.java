/*
 * Hosts UploadIDCardFragment in the content container and turns the upload button into the trigger
 * for the fragment's httpCommit. As the AuthView for that fragment, it handles only
 * setNextBtnEnable, which enables or disables the upload button. The other interface methods do
 * nothing or return null or false.
 */
package com.qk.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qk.auth.http.AddIdentifyPhotoRep;
import com.qk.auth.mvp.AuthView;
import com.qk.common.base.BaseActivity;
import com.qk.common.widget.HeaderView;

import java.io.File;
import java.util.List;

@Route(path = "/auth/UploadIDCardActivity")
public class UploadIDCardActivity extends BaseActivity implements AuthView {

    @BindView(R.id.headerView)
    HeaderView headerView;
    /**
     * Not annotated for binding; initView assigns it with findViewById.
     */
    TextView mUploadBtn;
    private UploadIDCardFragment mUploadIdCardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_upload_idcard_activity);
        // initView must come before the transaction, because it creates the fragment that replace
        // adds.
        initView();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mUploadIdCardFragment).commit();

        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void setNextBtnEnable(boolean enable) {
        // mUploadBtn is assigned in initView, so this works only after onCreate has run.
        mUploadBtn.setEnabled(enable);
    }

    private void initView() {
        mUploadIdCardFragment = new UploadIDCardFragment();
        // Looked up directly, so the header listener below has a view even though this class makes
        // no bind call of its own.
        headerView = findViewById(R.id.headerView);
        mUploadBtn = findViewById(R.id.upload_btn);
        mUploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload clicks go straight to the fragment, which does its own checks and
                // sending.
                mUploadIdCardFragment.httpCommit();
            }
        });
    }

    @Override
    public void setNextBtnVisible(boolean isVisible) {

    }

    @Override
    public File getAvatarImgFile() {
        // Callers of this and the following getters receive null, or false from hasIDCardFrontImg.
        return null;
    }

    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public File getIDCardFrontImgFile() {
        return null;
    }

    @Override
    public String getIDCardName() {
        return null;
    }

    @Override
    public String getIDCardNum() {
        return null;
    }

    @Override
    public void requestPermission() {

    }

    @Override
    public void onViewClicked() {

    }

    @Override
    public boolean hasIDCardFrontImg() {
        return false;
    }

    @Override
    public void nextStep() {

    }

    @Override
    public File getLiveDetectImgFile() {
        return null;
    }

    @Override
    public List<String> getLiveDetectImgUrlList() {
        return null;
    }

    @Override
    public String getLiveDetectSimilarity() {
        return null;
    }

    @Override
    public String getBgImgSimilarity() {
        return null;
    }

    @Override
    public List<AddIdentifyPhotoRep> getIDCardImgUrlList() {
        return null;
    }
}

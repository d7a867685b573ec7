/*
 * Hosts IDCardDetectUtilFragment and serves as its AuthView. The commit button forwards to the
 * fragment's httpCommit. When the fragment calls nextStep, the activity wraps the fragment's
 * mIDCardInfo in IdCardInfoWeb, returns it as JSON in the "data" extra with RESULT_OK, and
 * finishes. The data getters return null or false, so anything asking this host for images, names
 * or similarity gets nothing.
 */
package com.qk.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.qk.auth.http.AddIdentifyPhotoRep;
import com.qk.auth.http.IdCardInfoWeb;
import com.qk.auth.mvp.AuthView;
import com.qk.common.base.BaseActivity;
import com.qk.common.widget.HeaderView;

import java.io.File;
import java.util.List;

@Route(path = "/auth/IDCardDetectActivity")
public class IDCardDetectActivity extends BaseActivity implements AuthView {

    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.commit_btn)
    TextView commitBtn;

    /**
     * Created in onCreate; nextStep and the commit click both need it.
     */
    private IDCardDetectUtilFragment utilFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_idcard_util_activity);
        ButterKnife.bind(this);

        utilFragment = new IDCardDetectUtilFragment();
        Bundle arguments = new Bundle();
        // Flags handed to the fragment through its arguments Bundle before it is attached.
        arguments.putBoolean("needCompleteIDCardInfo", true);
        arguments.putBoolean("useLocalDetect", false);
        utilFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, utilFragment)
                .commit();
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IDCardDetectActivity.this.finish();
            }
        });
    }

    /**
     * Every AuthView getter here returns null, and hasIDCardFrontImg returns false.
     */
    @Override
    public List<String> getLiveDetectImgUrlList() {
        return null;
    }

    @Override
    public List<AddIdentifyPhotoRep> getIDCardImgUrlList() {
        return null;
    }

    @Override
    public String getBgImgSimilarity() {
        return null;
    }

    @Override
    public boolean hasIDCardFrontImg() {
        return false;
    }

    @Override
    public File getLiveDetectImgFile() {
        return null;
    }

    @Override
    public String getLiveDetectSimilarity() {
        return null;
    }

    @Override
    public File getIDCardFrontImgFile() {
        return null;
    }

    @Override
    public File getAvatarImgFile() {
        return null;
    }

    @Override
    public String getAvatarUrl() {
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
    public void nextStep() {
        // The caller receives this JSON in onActivityResult under the key "data".
        IdCardInfoWeb idCardInfoWeb = new IdCardInfoWeb();
        idCardInfoWeb.setIDCardInfo(utilFragment.mIDCardInfo);
        Intent intent = new Intent();
        intent.putExtra("data", new Gson().toJson(idCardInfoWeb));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Empty: this host does not request permissions.
     */
    @Override
    public void requestPermission() {

    }

    @Override
    public void setNextBtnEnable(boolean enable) {
        // The fragment enables or disables the commit button through AuthView.
        commitBtn.setEnabled(enable);
    }

    @Override
    public void setNextBtnVisible(boolean visible) {

    }

    /**
     * Empty no-argument variant; real clicks arrive through onViewClicked(View).
     */
    @Override
    public void onViewClicked() {

    }

    @OnClick(R.id.commit_btn)
    public void onViewClicked(View view) {
        // commit_btn is the only view bound to this handler.
        switch (view.getId()) {
            case R.id.commit_btn:
                utilFragment.httpCommit();
                break;
        }
    }

}

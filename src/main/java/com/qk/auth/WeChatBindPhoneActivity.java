/*
 * Hosts WeChatBindPhoneFragment in the content container, and the activity's login button submits
 * it by calling the fragment's httpCommit. A new fragment instance replaces the container contents
 * on every onCreate.
 */
package com.qk.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qk.common.base.BaseActivity;
import com.qk.common.mvp.BaseView;

@Route(path = "/auth/WeChatBindPhoneActivity")
public class WeChatBindPhoneActivity extends BaseActivity implements BaseView {

    private WeChatBindPhoneFragment mBindPhoneFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_phone_activity);
        ButterKnife.bind(this);
        mBindPhoneFragment = new WeChatBindPhoneFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mBindPhoneFragment).commit();
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * The annotation refers to the id through R2 and the comparison below through R; both refer to
     * the same login button.
     */
    @OnClick(R2.id.login_btn)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.login_btn) {
            // Submission logic lives in the fragment; the activity only passes the click on to it.
            mBindPhoneFragment.httpCommit();
        }
    }
}

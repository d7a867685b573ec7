/*
 * Last page of the auth flow. It enables the host's next button when shown, and on commit it goes
 * straight to the host's nextStep without sending any request.
 */
package com.qk.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qk.auth.mvp.AuthView;
import com.qk.auth.mvp.DetectContract;
import com.qk.common.base.BaseFragment;

/**
 * 认证步骤的最后一页：各步骤已完成，下一步离开认证(宿主的 nextStep 打开主页)
 */
public class CompletedFragment extends BaseFragment implements DetectContract.View {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auth_completed_fragment, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 翻到这一页时，下一步按钮可用
        if (isVisibleToUser && mActivity instanceof AuthView) {
            ((AuthView) mActivity).setNextBtnVisible(true);
            ((AuthView) mActivity).setNextBtnEnable(true);
        }
    }

    @Override
    public void httpCommit() {
        // This page has nothing to submit, so the commit succeeds at once.
        httpCommitSuccess();
    }

    @Override
    public void httpCommitSuccess() {
        ((AuthView) mActivity).nextStep();
    }

    @Override
    public void toast2(String str) {
        // Calls toast on the caller's thread, unlike BaiduFaceCmpActivity.toast2, which posts to
        // the UI thread.
        toast(str);
    }
}

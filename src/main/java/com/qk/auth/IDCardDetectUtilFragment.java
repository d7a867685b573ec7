/*
 * Variant of the card-capture fragment that always requires both sides to be recognised and
 * ignores any stored card. Its commit uploads both images through a helper, records the returned
 * URLs on the card info, and then either advances the host step or first submits the card data to
 * a separate service, depending on an argument.
 */
package com.qk.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.http.HlyApiService;
import com.qk.auth.http.HlyIdCardAuthReq;
import com.qk.auth.mvp.AuthView;
import com.qk.common.base.AbCallback;
import com.qk.common.http.BaseRep;
import com.qk.common.http.RetrofitUtil;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.UploadUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import timber.log.Timber;

public class IDCardDetectUtilFragment extends IDCardDetectFragment {
    /**
     * Hides the parent's field of the same name and holds the uploaded image URLs, front then
     * back.
     */
    ArrayList<String> mIDCardImgUrlList;
    boolean isNeedCommitIdCardInfo = false;//识别完后，是否需要提交后台,默认否

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so these override the parent's config and arguments:
        // stored-card matching is off and full info is always required.
        mAlreadyHasIDCardNo = false;
        needCompleteIDCardInfo = true;
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("isNeedCommitIdCardInfo")) {
                isNeedCommitIdCardInfo = arguments.getBoolean("isNeedCommitIdCardInfo", false);
            }
        }
    }

    /**
     * Only advances the host; unlike the parent, it does not update the shared user record.
     */
    @Override
    public void httpCommitSuccess() {
        ((AuthView) mActivity).nextStep();
    }

    @Override
    public void httpCommit() {
        Editable idcardEditable = idcardTxt.getText();
        Editable nameEditable = nameTxt.getText();
        mIDCardNum = idcardEditable != null ? idcardEditable.toString() : "";
        mIDCardName = nameEditable != null ? nameEditable.toString() : "";
        // With needCompleteIDCardInfo set true in onCreate, the guard below returns unless both
        // sides were recognised, so the upload runs whenever it is reached.
        mHasFrontImg = isFrontIdentitySuccess && isBackIdentitySuccess;
        mFrontImgFile = mHasFrontImg ? new File(mFrontImgPath) : null;
        if (!mHasFrontImg && needCompleteIDCardInfo) {//需要完整信息但正反面未都识别成功
            toast("需要身份证正反面均已识别成功");
            return;
        }

        String[] files = null;
        if (mHasFrontImg) {
            // Paths are passed in front, back order, which the callback's get(0) and get(1) depend
            // on.
            files = new String[]{mFrontImgPath, mBackImgPath};
        }
        try {
            if (files != null) {
                new UploadUtil(this).hlyUpload(files,
                        new AbCallback<ArrayList<String>>() {
                            @Override
                            public void onSuccess(ArrayList<String> result) {
                                if (result != null) {
                                    mIDCardImgUrlList = result;
                                    // Index 0 is the front URL and index 1 the back URL, matching
                                    // the upload order.
                                    mIDCardInfo.setSfz_Head_PhotoUrl(mIDCardImgUrlList.get(0));
                                    mIDCardInfo.setSfz_Back_PhotoUrl(mIDCardImgUrlList.get(1));

                                    // The argument decides whether the card data is submitted
                                    // before the step advances.
                                    if (isNeedCommitIdCardInfo) {
                                        commitIdCard();
                                    } else {
                                        httpCommitSuccess();
                                    }
                                } else {
                                    toast2("身份证照片上传失败");
                                }
                            }

                            @Override
                            public void onError(String errStr) {
                                // Upload errors are shown exactly as received.
                                toast2(errStr);
                            }
                        });
            }
        } catch (Exception e) {
            Timber.e(e);
            toast("提交身份证信息时发生未知错误");
        }
    }

    private void commitIdCard() {//提交身份证信息
        // Loading is shown here and closed in doFinally, which runs on success, error or disposal.
        showLoading();
        // The request wraps mIDCardInfo, which now carries both photo URLs.
        RetrofitUtil.getApiService(HlyApiService.class, "https://auth-service.example/")
                .commitIdCard(new HlyIdCardAuthReq(mIDCardInfo))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        closeLoading();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {

                    @Override
                    public void call(BaseRep rep) {
                        // Success requires result code "200"; the user's Hly record is then marked
                        // as cert-passed before the step advances.
                        if (rep != null && "200".equals(rep.getResultcode())) {
                            SysPar.userInfo.getHlyuser().setHlyRealCertPassed();
                            httpCommitSuccess();
                        } else {
                            // Shows the server's message when there is one, otherwise a generic
                            // failure text.
                            toast(rep != null && !TextUtils.isEmpty(rep.getResultcontent()) ? rep.getResultcontent() : "提交身份证信息失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps the base observer's error handling before showing the failure
                        // toast.
                        super.onError(e);
                        toast("提交身份证信息失败");
                    }
                });
    }
}

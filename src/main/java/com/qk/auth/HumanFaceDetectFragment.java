/*
 * Adds two modes, chosen by isForSign, on top of a liveness capture fragment. When a capture
 * succeeds, onSuccess stores the base64 image map. In sign mode it then hands control to the host
 * AuthView's nextStep. Otherwise httpCommit uses getFiles to turn each image into a JPEG file,
 * checks that the host has an ID number, and sends the name, ID number, ID card front, avatar and
 * face files through DetectPresenter.realNameReq. The returned similarity is kept on this fragment
 * and in SysPar.userInfo before the host advances. onCreate must run first, since it casts the
 * host activity to AuthView.
 */
package com.qk.auth;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.http.RealNameRep;
import com.qk.auth.mvp.AuthView;
import com.qk.auth.mvp.DetectContract;
import com.qk.auth.mvp.DetectPresenter;
import com.qk.auth.util.DataFileUtil;
import com.qk.common.base.AbCallback;
import com.qk.common.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class HumanFaceDetectFragment extends FaceLivenessFragment implements DetectContract.View {


    /**
     * Null until onSuccess stores the capture's key to base64 image map; getFiles reads it and
     * getmFaceImgMap returns it.
     */
    private HashMap<String, String> mFaceImgMap;

    /**
     * The first file from the latest getFiles call, which is the "bestImage0" image when that key
     * exists; null when the map was empty.
     */
    public File mFaceImgFile = null;
    /**
     * Filled only by httpCommit's success callback, from the server's reply.
     */
    public String liveDetectSimilarity;
    public List<String> faceImgUrls = new ArrayList<>();
    private AuthView authView;

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        // The success UI needs both an OK status and the inherited mIsCompletion flag; in sign
        // mode it only hides the top tips instead of showing a dialog.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            if (isForSign) {
                mTipsTopView.setVisibility(View.INVISIBLE);
            } else {
                showMessageDialog("人脸检测", "检测成功");
            }
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            // All three timeout statuses share one dialog, which is suppressed in sign mode; other
            // error statuses show nothing here.
            if (!isForSign) showMessageDialog("人脸检测", "采集超时");
        }
    }

    /**
     * Shared by both head-turn cases, so starting one arrow's blink cancels the other's and only
     * one animator runs at a time.
     */
    ObjectAnimator alphaAnim = null;

    @Override
    void onRefreshView(FaceStatusEnum status) {
        if (isForSign) {
            switch (status) {
                case Liveness_HeadLeft:
                    leftArrow.setVisibility(View.VISIBLE);
                    if (null != alphaAnim) alphaAnim.cancel();
                    // Alpha 1 to 0 over 200 ms, with REVERSE and INFINITE repeats, pulses 1→0→1
                    // every 400 ms until it is cancelled.
                    alphaAnim = ObjectAnimator.ofFloat(leftArrow, "alpha", 1f, 0f).setDuration(200);
                    alphaAnim.setRepeatMode(ObjectAnimator.REVERSE);
                    alphaAnim.setRepeatCount(ObjectAnimator.INFINITE);
                    alphaAnim.start();

                    rightArrow.setVisibility(View.INVISIBLE);
                    break;
                case Liveness_HeadRight:
                    leftArrow.setVisibility(View.INVISIBLE);

                    if (null != alphaAnim) alphaAnim.cancel();
                    alphaAnim = ObjectAnimator.ofFloat(rightArrow, "alpha", 1f, 0f).setDuration(200);
                    alphaAnim.setRepeatCount(ObjectAnimator.INFINITE);
                    alphaAnim.setRepeatMode(ObjectAnimator.REVERSE);
                    alphaAnim.start();

                    rightArrow.setVisibility(View.VISIBLE);
                    break;
                // Any other status hides both arrows and stops the blink; outside sign mode this
                // method changes nothing.
                default:
                    leftArrow.setVisibility(View.INVISIBLE);
                    rightArrow.setVisibility(View.INVISIBLE);
                    if (null != alphaAnim) alphaAnim.cancel();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isForSign) displayNameTxt.setVisibility(View.GONE);
    }

    @Override
    void onRefreshSuccessView(boolean hasPath) {
        super.onRefreshSuccessView(hasPath);
        // Runs after the parent's update, so in sign mode the success view ends up hidden whatever
        // hasPath was.
        if (isForSign) mSuccessView.setVisibility(View.INVISIBLE);
    }

    @Override
    void onSuccess(HashMap<String, String> baseList) {

        // getFiles() iterates this map, so httpCommit depends on it being set here first. Signing
        // in goes on in the host; in the real-name steps the pictures are submitted first.
        mFaceImgMap = baseList;
        if (isForSign) authView.nextStep(); else httpCommit();
    }

    private void showMessageDialog(String title, String msg) {
        new MaterialDialog.Builder(mContext)
                .title(title)
                .content(msg)
                .cancelable(true)
                .positiveText("确认")
                .positiveColor(getResources().getColor(R.color.cm_color_blue))
                .show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new DetectPresenter(this);
        // Throws ClassCastException if the host activity does not implement AuthView; onSuccess,
        // httpCommit and httpCommitSuccess all use authView.
        authView = (AuthView) mActivity;
    }

    @Override
    public void httpCommitSuccess() {
        toast("检测通过");
        authView.nextStep();
    }

    @Override
    public void httpCommit() {

        // The preview stops before any check, so it stays stopped even when the early returns
        // below skip the request.
        stopPreview();
        // Submit the liveness detection images for real-name verification
AbCallback<RealNameRep> submitLiveDetectAbCallback = new AbCallback<RealNameRep>() {
    @Override
    public void onSuccess(RealNameRep data) {
        liveDetectSimilarity = data.getLiveImgSimilarity();
        // The similarity is written to the shared SysPar.userInfo before the host moves on.
        SysPar.userInfo.setLiveImgSimilarity(liveDetectSimilarity);
        HumanFaceDetectFragment.this.httpCommitSuccess();
    }

    @Override
    public void onError(int errCode, String message) {
        HumanFaceDetectFragment.this.toast(message);
    }
};
List<File> imgFiles;
// If any image fails to decode or write, the method shows a toast and returns without sending a
// request.
try {
    imgFiles = getFiles();
} catch (IOException e) {
    toast("处理检测图片出错");
    return;
}
String idCardNum = authView.getIDCardNum();
// Checked after the files are written, so an empty ID number leaves them on disk and sends
// nothing.
if (TextUtils.isEmpty(idCardNum)) {
    toast("检测到您还没有身份证号码,请提交身份证信息");
    return;
}
// A fresh presenter is made for this request; the mPresenter made in onCreate is not the one used
// here.
DetectPresenter detectPresenter = new DetectPresenter(this);
detectPresenter.realNameReq(authView.getIDCardName(), idCardNum,
        authView.getIDCardFrontImgFile(), authView.getAvatarImgFile(), imgFiles,
        submitLiveDetectAbCallback);
    }

    public List<File> getFiles() throws IOException {
        List<File> files = new ArrayList<>();
        // HashMap order is unspecified, so apart from "bestImage0" the files follow iteration
        // order; iterating a, bestImage0, b gives [bestImage0, a, b].
        for (String key : mFaceImgMap.keySet()) {
            // Each image is base64-decoded into a temp file, resized with BitmapUtil.resize, then
            // compressed again as quality-100 JPEG into a second timestamp-named file.
            File tempFile = DataFileUtil.getSaveFile(mActivity, System.currentTimeMillis() + "_face_.jpg");
            DataFileUtil.decoderBase64File(mFaceImgMap.get(key), tempFile);
            Bitmap resize = BitmapUtil.resize(tempFile.getAbsolutePath());
            File saveFile = DataFileUtil.getSaveFile(mActivity, System.currentTimeMillis() + "_face_.jpg");
            BitmapUtil.compressToFile(resize, Bitmap.CompressFormat.JPEG, 100, saveFile.getAbsolutePath());
            // The best image always goes first
            files.add("bestImage0".equals(key) ? 0 : files.size(), saveFile);
        }
        mFaceImgFile = files.isEmpty() ? null : files.get(0);
        return files;
    }

    @Override
    public void toast2(final String message) {
        // Returns quietly when detached; otherwise it posts the toast to the UI thread so it can
        // be called from any thread, and logs failures with Timber.
        if (mActivity == null) return;
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(message);
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public HashMap<String, String> getmFaceImgMap() {
        return mFaceImgMap;
    }
}

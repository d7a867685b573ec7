/*
 * Runs a face check-in. The screen hosts a face-detection fragment; once that fragment has
 * captured face images, one of them is compared with the user's reference photo. If the match is
 * close enough, the images are uploaded and a check-in is posted with the current location.
 * nextStep starts the chain in commit, which nests callbacks in this order: fetch the reference
 * record, download its image, compare, save and upload the captured images, then call the check-in
 * endpoint. Network and file work run on RxJava io threads and results come back on the main
 * thread; the comparison callbacks switch to the UI thread with runOnUiThread.
 */
package com.qk.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.constant.Config;
import com.qk.auth.http.AddIdentifyPhotoRep;
import com.qk.auth.http.AuthRetrofitUtil;
import com.qk.auth.http.FaceSignReq;
import com.qk.auth.http.GetBgImgRep;
import com.qk.auth.http.GetBgImgReq;
import com.qk.auth.mvp.AuthView;
import com.qk.auth.mvp.DetectContract;
import com.qk.auth.mvp.DetectPresenter;
import com.qk.auth.util.DataFileUtil;
import com.qk.cfg.constant.AppConfig;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseActivity;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.BitmapUtil;
import com.qk.common.utils.UploadUtil;
import com.qk.common.widget.HeaderView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Registered with ARouter under this path, so the screen can be opened by path string.
 */
@Route(path = "/auth/FaceSignActivity")
public class FaceSignActivity extends BaseActivity implements AuthView, DetectContract.View {
    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.commit_btn)
    TextView commitBtn;
    @BindView(R.id.elder_tip_txt)
    TextView elderTipTxt;
    /**
     * mBgImgUrl holds the reference photo URL from the last getBgImg call made in commit.
     */
    private DetectPresenter mDetectPresenter;
    private String mBgImgUrl;
    private String smUiFactName;

    /**
     * Detection fragment created in onCreate; it supplies the captured faces through
     * getmFaceImgMap.
     */
    private HumanFaceDetectFragment utilFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_face_sign_activity);
        ButterKnife.bind(this);
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
        utilFragment = new HumanFaceDetectFragment();
        Bundle bundle = new Bundle();
        //昵称
        smUiFactName=SysPar.userInfo.getHlyuser().getSm_ui_FactName();
        // SysPar.userInfo and its user must be non-null when this screen opens, or reading the
        // name above throws. The fragment receives that name under the key "title".
        bundle.putString("title", smUiFactName);
        utilFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, utilFragment).commit();

        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDetectPresenter = new DetectPresenter(this);
        utilFragment.setUserVisibleHint(true);
        // The initial tip uses an empty result; later calls pass "成功" or "失败" into the same
        // format.
        elderTipTxt.setText(getSignTip(R.string.auth_sign_tip,""));
    }

    /**
     * Fills the string resource's two format arguments with the user's name and the result, then
     * parses the text as HTML so markup in the resource is rendered.
     */
    private Spanned getSignTip(int format, String result) {
        return Html.fromHtml(getString(format,smUiFactName,result));
    }

    /**
     * The commit button only closes the screen. The check-in itself starts from nextStep, and
     * setNextBtnEnable controls whether this button can be pressed.
     */
    @OnClick(R.id.commit_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                finish();
                break;
        }
    }

    /**
     * Each step starts only from the previous step's success callback, so a failure anywhere stops
     * the chain, shows a toast or a failed tip, and leaves the result unset. The callbacks are
     * declared in reverse order of use because each one must already exist when the one before it
     * is built.
     */
    private void commit() {
        utilFragment.stopPreview();
        //一键签到接口回调
        AbCallback signCallBack = new AbCallback() {
            @Override
            public void onSuccess() {
                elderTipTxt.setText(getSignTip(R.string.auth_sign_tip,"成功"));
                Intent intent = new Intent();
                // RESULT_OK is set only after the server accepts the check-in; the screen stays
                // open until the user closes it.
                setResult(Activity.RESULT_OK, intent);
            }

            @Override
            public void onError(String error) {
                toast(error);
                elderTipTxt.setText(getSignTip(R.string.auth_sign_tip,"失败"));
            }
        };
        //保存图片回调
        AbCallback saveImgCallBack = new AbCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> response) {
                // Joins the upload results into one string by stripping the list brackets: [a, b]
                // becomes "a, b", which is passed as the last argument of FaceSignReq.
                String result = response.toString().replace("]", "").replace("[", "");
                // Location was checked to be non-null before saving started; longitude and
                // latitude are sent as strings.
                FaceSignReq req = new FaceSignReq(SysPar.location.getLongitude()+"", SysPar.location.getLatitude()+"", SysPar.location.getAddrStr(), result);
                faceSign(req, signCallBack);
            }

            @Override
            public void onError(String error) {
                toast(error);
                elderTipTxt.setText(getSignTip(R.string.auth_sign_tip,"失败"));
            }
        };
        // 比对照片
        AbCallback compareCallback = new AbCallback<Double>() {
            @Override
            public void onSuccess(Double info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                        // Passes when the score is at least the configured minimum. With a minimum
                        // of 0.8, a score of 0.85 continues, while 0.75 shows the "not the same
                        // person" toast and a failed tip.
                        if (AppConfig.defaultCfg.sysCfg.getMiniSafeTravelSimilarity() <= info) {
                            // Location is checked only after a match, so a missing location stops
                            // the chain before anything is saved or uploaded.
                            if (SysPar.location != null) {
                                //保存图片
                                saveBase64(saveImgCallBack);
                            } else {
                                toast2("您还没有完成定位");
                            }
                        } else {
                            toast2("签到失败,非本人不能签到");
                            elderTipTxt.setText(getSignTip(R.string.auth_sign_tip,"失败"));
                        }
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                        elderTipTxt.setText(getSignTip(R.string.auth_sign_tip,"失败"));
                    }
                });
                // toast2 posts to the UI thread itself, so it can be called outside the Runnable.
                toast2("照片比对失败");
            }
        };
        AbCallback bgImgCallback = new AbCallback<Bitmap>() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                        HashMap<String, String> mFaceImgMap = utilFragment.getmFaceImgMap();
                        // Only one captured face is compared: the first key the HashMap iterator
                        // returns, which follows hash order rather than capture order.
                        if (mFaceImgMap != null && mFaceImgMap.size() > 0) {
                            Set<String> names = mFaceImgMap.keySet();
                            Iterator<String> iterator = names.iterator();
                            String faceImg = mFaceImgMap.get(iterator.next());
                            mDetectPresenter.compareImg(faceImg, bitmap, compareCallback);
                        } else {
                            toast2("人脸检测出现异常");
                        }
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                    }
                });
                toast2("照片下载失败");
            }
        };
        getBgImg(new AbCallback<GetBgImgRep>() {
            @Override
            public void onSuccess(GetBgImgRep response) {
                // Loading is shown again for the image download; bgImgCallback closes it on
                // success or error.
                mBgImgUrl = response.getSos_up_PhotoUrl();
                showLoading();
                mDetectPresenter.getImg(mBgImgUrl, bgImgCallback);
            }

            @Override
            public void onError(String error) {
                toast(error);
            }
        });
    }

    @Override
    public void setNextBtnVisible(boolean show) {

    }

    @Override
    public void setNextBtnEnable(boolean enable) {
        // Enables or disables the commit button; the button's click only finishes the screen.
        commitBtn.setEnabled(enable);
    }

    /**
     * Starts the check-in chain in commit.
     */
    @Override
    public void nextStep() {
        commit();
    }

    @Override
    public void httpCommit() {

    }

    @Override
    public void httpCommitSuccess() {

    }

    @Override
    public void requestPermission() {

    }

    /**
     * 获取基准照
     *
     * @param methodCallback
     */
    private void getBgImg(AbCallback<GetBgImgRep> methodCallback) {
        // closeLoading in doFinally runs when the request succeeds, fails or is disposed, so the
        // indicator shown here is closed on every outcome.
        showLoading();
        GetBgImgReq req = new GetBgImgReq();
        AuthRetrofitUtil.getService().getBgImg(req).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                closeLoading();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<GetBgImgRep>>>() {
                    @Override
                    public void call(BaseRep<List<GetBgImgRep>> rep) {
                        // Success needs result code "200" and a non-empty data list; only the
                        // first record is used.
                        if (rep != null && "200".equals(rep.getResultcode()) && rep.getData() != null && rep.getData().size() > 0) {
                            methodCallback.onSuccess(rep.getData().get(0));
                        } else {
                            // The server's message is passed on when present; otherwise, including
                            // when the response is null, a fixed fallback text is used.
                            methodCallback.onError(rep == null || TextUtils.isEmpty(rep.getResultcontent()) ? "获取正面照片失败" : rep.getResultcontent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        methodCallback.onError("获取正面照片失败");
                    }
                });
    }

    /**
     * 一键签到接口
     *
     * @param req            请求参数
     * @param methodCallback 接口回调
     */
    private void faceSign(FaceSignReq req, AbCallback methodCallback) {
        showLoading();
        AuthRetrofitUtil.getHlyApiService().faceSign(req).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                closeLoading();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep>() {
                    @Override
                    public void call(BaseRep rep) {
                        if (rep != null && "200".equals(rep.getResultcode())) {
                            methodCallback.onSuccess();
                        } else {
                            methodCallback.onError(rep == null || TextUtils.isEmpty(rep.getResultcontent()) ? "签到失败" : rep.getResultcontent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        methodCallback.onError("签到失败");
                    }
                });
    }

    /**
     * 保存base64到文件
     *
     * @param methodCallback 回调
     */
    private void saveBase64(AbCallback<ArrayList<String>> methodCallback) {
        // The callable decodes and compresses the images on an io thread, and the subscriber
        // starts the upload on the main thread.
        Observable.fromCallable(new Callable<String[]>() {
            @Override
            public String[] call() throws Exception {
                HashMap<String, String> mFaceImgMap = utilFragment.getmFaceImgMap();
                if (mFaceImgMap != null && mFaceImgMap.size() > 0) {
                    List<File> files = getFiles(mFaceImgMap);
                    if (files != null && files.size() > 0) {
                        String[] arr = new String[files.size()];
                        for (int i = 0; i < files.size(); i++) {
                            arr[i] = files.get(i).getAbsolutePath();
                        }
                        return arr;
                    }
                }
                // With no faces or no files the callable returns null, which RxJava 2 rejects with
                // a NullPointerException. That case reaches onError and reports a save failure, as
                // does an IOException from getFiles.
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String[]>() {
                    @Override
                    public void call(String[] file) {
                        //上传图片
                        new UploadUtil(FaceSignActivity.this).hlyUpload(file, methodCallback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        methodCallback.onError("保存图片失败");
                    }
                });

    }

    /**
     * 添加图片到文件
     *
     * @param mFaceImgMap
     * @return
     * @throws IOException
     */
    private List<File> getFiles(HashMap<String, String> mFaceImgMap) throws IOException {
        // Each base64 image is decoded to one file, resized, then recompressed as JPEG at quality
        // 100 into a second file; only the compressed files are returned.
        List<File> list = new ArrayList<>();
        Set<String> keys = mFaceImgMap.keySet();
        for (String key : keys) {
            String base64Str = mFaceImgMap.get(key);
            File file = DataFileUtil.getSaveFile(this, System.currentTimeMillis() + "_" + "face" + "_.jpg");
            DataFileUtil.decoderBase64File(base64Str, file);
            Bitmap bitmap = BitmapUtil.resize(file.getAbsolutePath());
            File cpmpressfile = DataFileUtil.getSaveFile(this, System.currentTimeMillis() + "_" + "face" + "_.jpg");
            BitmapUtil.compressToFile(bitmap, Bitmap.CompressFormat.JPEG, 100, cpmpressfile.getAbsolutePath());
            // Keeps the image under key "bestImage0" at the front and appends the rest. If another
            // key is visited first, [a] becomes [best, a] when bestImage0 arrives, so the best
            // image leads whatever the hash order.
            list.add("bestImage0".equals(key) ? 0 : list.size(), cpmpressfile);
        }
        return list;
    }


    //==============解决子线程Toast======================

    @Override
    public void toast2(final String message) {
        // Lets callbacks on worker threads show a toast by posting it to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(message);
            }
        });
    }

    //==============继承AuthView、用不上了开始======================
    @Override
    public void onViewClicked() {

    }

    /**
     * This getter and the ones below return null or false; nothing in this activity calls them.
     */
    @Override
    public File getIDCardFrontImgFile() {
        return null;
    }

    @Override
    public File getAvatarImgFile() {
        return null;
    }

    @Override
    public boolean hasIDCardFrontImg() {
        return false;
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
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public List<String> getLiveDetectImgUrlList() {
        return null;
    }

    @Override
    public File getLiveDetectImgFile() {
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
    public String getLiveDetectSimilarity() {
        return null;
    }
    //==============继承AuthView、用不上了结束======================
}

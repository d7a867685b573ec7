/*
 * Lets the user take a photo through an in-app camera screen, shows it, and on commit checks it
 * against an ID card front image before moving to the next step. The camera button runs a runtime
 * permission check, then launches CameraActivity. onActivityResult stores the returned file in
 * mAvatarImgFile and enables the host's next button. httpCommit loads both bitmaps in parallel,
 * compares them, uploads the photo when the score meets the configured minimum, then submits the
 * score. The chain ends in httpCommitSuccess, which calls authView.nextStep. Loading and toast
 * calls are posted to the UI thread because the presenter callbacks may arrive on other threads.
 */
package com.qk.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlevia.sosjj.common.SysPar;
import com.qk.auth.http.AddIdentifyPhotoRep;
import com.qk.auth.http.AddIdentifyPhotoReq;
import com.qk.auth.http.IDCardInfo;
import com.qk.auth.http.RealNameRep;
import com.qk.auth.mvp.AuthView;
import com.qk.auth.mvp.DetectContract;
import com.qk.auth.mvp.DetectPresenter;
import com.qk.cfg.constant.AppConfig;
import com.qk.common.base.AbCallback;
import com.qk.common.base.BaseFragment;
import com.qk.common.constant.Constant;
import com.qk.common.utils.SPUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PickAlarmBgImgFragment extends BaseFragment implements DetectContract.View{
    private static  final int REQUEST_CODE_CAMERA_OLD = 103;
    /**
     * Used by both camera launchers and matched in onActivityResult.
     */
    private static  final int REQUEST_CODE_CAMERA = 104;

    @BindView(R.id.alarm_img_iv)
    ImageView alarmImgIv;
    @BindView(R.id.camera_btn)
    View cameraBtn;
    @BindView(R.id.tip_layout)
    View tipLayout;


    private View rootView;
    private AuthView authView;
    private PermissionListener permissionListener;
    /**
     * Set only when the camera result points at an existing file; read by httpCommit and
     * httpCommit2, so a photo must be taken before either runs.
     */
    public File mAvatarImgFile;
    public String mAvatarImgUrl;
    /**
     * Starts as a default path under external storage (e.g. "<root>/<millis>_avatar.png"), used as
     * the capture target by startOpenCamera_old, and is replaced by the path the camera screen
     * returns.
     */
    private String mAvatarImgPath;
    private boolean isAvatarUploaded = false;
    private DetectPresenter mDetectPresenter;


    /**
     * Comparison score as a string; it is attached to the upload request and saved on the user
     * info after a successful submit.
     */
    private String mSimilarity;
    private Bitmap mFrontIDCardBitmap;
    private Bitmap mAvatarBitmap;
    /**
     * Both flags are read and written only under the fragment's lock; each becomes true when its
     * loader reports either success or error.
     */
    private boolean isGetIDCardCompleted;
    private boolean isGetAvatarCompleted;
    public String bgImgSimilarity;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAvatarImgPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+System.currentTimeMillis()+"_avatar.png";
        // The host activity must implement AuthView, or this cast throws ClassCastException.
        authView = (AuthView) mActivity;
        mDetectPresenter = new DetectPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the inflated view when the view is recreated, so the shown photo survives and
        // ButterKnife binds only once.
        if(rootView != null){
            return rootView;
        }

        rootView = inflater.inflate(R.layout.auth_pick_alarm_img_fragment,null);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Next is enabled only while visible with a photo shown; the null checks cover calls that
        // arrive before the views are bound or before onCreate has set authView.
        if(isVisibleToUser && (alarmImgIv!=null && alarmImgIv.getDrawable()!=null)){
            authView.setNextBtnEnable(true);
        }else{
            if(authView!=null) {
                authView.setNextBtnEnable(false);
            }
        }
    }


    /**
     * 上报前的准备 (先获取双图，再比对，最后提交)
     */
    @Override
    public void httpCommit() {
        // Clears the previous commit's bitmaps and flags so a stale bitmap cannot trigger a
        // comparison before both fresh loads finish.
        mFrontIDCardBitmap = null;
        mAvatarBitmap = null;
        isGetIDCardCompleted = false;
        isGetAvatarCompleted = false;
        showLoading();

        /// 比较成功之后提交到我们的服务器
        AbCallback commitSimilarityCallback = new AbCallback() {
            @Override
            public void onSuccess(Object obj) {
                closeLoading();
                SysPar.userInfo.setBgImgSimilarity(mSimilarity);
                httpCommitSuccess();
            }

            @Override
            public void onError() {
                closeLoading();
                toast2("提交数据失败");
            }
        };
        ///比较结束之后上传avatar
        AbCallback uploadCallback = new AbCallback<List<AddIdentifyPhotoRep>>() {
            @Override
            public void onSuccess(List<AddIdentifyPhotoRep> obj) {
                closeLoading();
                // Needs at least one result with a non-empty URL; only the first element's URL is
                // sent on.
                if(obj!=null && obj.size()>0 && !TextUtils.isEmpty(obj.get(0).getUrl())){
                    IDCardInfo idCardInfo = new IDCardInfo();
                    idCardInfo.setBgImgSimilarity(mSimilarity);
                    AddIdentifyPhotoReq req = mDetectPresenter.getRequest(null,null,idCardInfo,obj.get(0).getUrl());
                    mDetectPresenter.addIdentifyPhoto(req,commitSimilarityCallback);
                }else{
                    toast2("正面照片上传失败");
                }
            }

            @Override
            public void onError() {
                closeLoading();
                toast2("正面照片上传出错");
            }
        };
        //// 比对结果回调, 相似度达标后上传avatar
        AbCallback compareCallback = new AbCallback<Double>() {
            @Override
            public void onSuccess(Double obj) {
                closeLoading();
                // Scores equal to or above the configured minimum pass: with a minimum of 0.8, a
                // score of 0.85 or 0.8 uploads, while 0.79 shows the rejection toast.
                if(AppConfig.defaultCfg.sysCfg.getMiniSafeTravelSimilarity()<=obj){
                    // The Double is turned into a string by concatenation, e.g. 0.85 becomes
                    // "0.85".
                    bgImgSimilarity = mSimilarity = ""+obj;
                    mDetectPresenter.upload(new File[]{mAvatarImgFile},uploadCallback);
                }else{
                    toast2("审核未通过,请检查照片是否清晰");
                }
            }

            @Override
            public void onError() {
                closeLoading();
                toast2("审核失败");
            }
        };
        // Each loader's success calls compareImg only when the other bitmap field is already set;
        // the loaders run on pool threads, so the fields are set and read under one
        // lock and only the later of the two compares (the earlier still lacks the other bitmap).
        AbCallback idCardCallback = new AbCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap obj) {
                Bitmap avatar;
                boolean avatarDone;
                synchronized (PickAlarmBgImgFragment.this) {
                    isGetIDCardCompleted = true;
                    mFrontIDCardBitmap = obj;
                    avatar = mAvatarBitmap;
                    avatarDone = isGetAvatarCompleted;
                }
                // A non-null copy means the other loader already succeeded, so this thread runs
                // the single comparison, outside the lock.
                if(avatar!=null){
                    mDetectPresenter.compareImg(obj,avatar,compareCallback);
                }else if(avatarDone){
                    closeLoading();
                }
            }

            @Override
            public void onError() {
                boolean avatarDone;
                synchronized (PickAlarmBgImgFragment.this) {
                    isGetIDCardCompleted = true;
                    avatarDone = isGetAvatarCompleted;
                }
                // Closes the spinner only if the other loader is also done; if not, that loader's
                // handler will see this flag set and close it.
                if(avatarDone){
                    closeLoading();
                }
                toast2("没有找到您的身份证照片");
            }
        };
        // Prefers a local file from the host and falls back to the value of getCert_image_front on
        // the user info.
        File idCardImgFile = authView.getIDCardFrontImgFile();
        if(idCardImgFile==null){
            mDetectPresenter.getImg(SysPar.userInfo.getHlyuser().getCert_image_front(),idCardCallback);
        }else {
            mDetectPresenter.getImg(idCardImgFile, idCardCallback);
        }
        AbCallback avatarCallback = new AbCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap obj) {
                Bitmap idCard;
                boolean idCardDone;
                synchronized (PickAlarmBgImgFragment.this) {
                    isGetAvatarCompleted = true;
                    mAvatarBitmap = obj;
                    idCard = mFrontIDCardBitmap;
                    idCardDone = isGetIDCardCompleted;
                }
                if(idCard!=null){
                    mDetectPresenter.compareImg(idCard,obj,compareCallback);
                }else if(idCardDone){
                    closeLoading();
                }
            }

            @Override
            public void onError() {
                boolean idCardDone;
                synchronized (PickAlarmBgImgFragment.this) {
                    isGetAvatarCompleted = true;
                    idCardDone = isGetIDCardCompleted;
                }
                if(idCardDone){
                    closeLoading();
                }
                toast2("没有找到您的正面照片");
            }
        };
        mDetectPresenter.getImg(mAvatarImgFile,avatarCallback);
    }


    /**
     * 实名认证请求 (提交身份证信息和双图)
     */
    public void httpCommit2() {
        AbCallback realNameCallback = new AbCallback<RealNameRep>() {
            @Override
            public void onSuccess(RealNameRep rep) {
                // The similarity comes from the server response here, not from a local comparison.
                SysPar.userInfo.setBgImgSimilarity(rep.getBgImgSimilarity());
                httpCommitSuccess();
            }
            @Override
            public void onError(int code,String msg) {
                toast(msg);
            }
        };
        String idCardNum = authView.getIDCardNum();
        // An empty or null ID number stops the request before anything is sent.
        if(TextUtils.isEmpty(idCardNum)){
            toast("检测到您还没有身份证号码,请提交身份证信息");
        }else{
            mDetectPresenter.realNameReq(authView.getIDCardName(),idCardNum,authView.getIDCardFrontImgFile(),mAvatarImgFile,null,realNameCallback);
        }
    }

    @Override
    public void toast2(String msg) {
        // Presenter callbacks may arrive off the main thread, so the toast is posted to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(msg);
            }
        });
    }

    @Override
    public  void httpCommitSuccess(){
        toast("人证对比成功");
        authView.nextStep();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.camera_btn})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if(viewId == R.id.camera_btn){
            startTakeWayByCarema();
        }
    }

    public void startTakeWayByCarema(){
        // Runtime permissions exist from API 23; on older versions they are granted at install
        // time.
        if(Build.VERSION.SDK_INT>=23){
            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            requestRuntimePermission(perms, new PermissionListener() {
                @Override
                public void onGranted() {
                    startOpenCamera();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    toast("没有足够的权限去拍照");
                }
            });
        }else{
            startOpenCamera();
        }
    }

    /**
     * CameraActivity hands back the saved image path as the "data" string extra that
     * onActivityResult reads.
     */
    private void startOpenCamera(){
        Intent intent = new Intent(mContext,CameraActivity.class);
        startActivityForResult(intent,REQUEST_CODE_CAMERA);
    }


    /**
     * Alternative launcher that has the system camera app write straight to mAvatarImgPath,
     * creating the parent directory first.
     */
    private void startOpenCamera_old(){
        File imageFile = new File(mAvatarImgPath);
        if (!imageFile.exists()) {
            final File dir = imageFile.getParentFile();
            dir.mkdirs();
        }
        Uri imageUri = null;
        if(Build.VERSION.SDK_INT>=24){
            imageUri = FileProvider.getUriForFile(mContext, mActivity.getPackageName()+".fileprovider", imageFile);
        }else{
            imageUri = Uri.fromFile(imageFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Unofficial extra that some camera apps read to open the front-facing camera.
        intent.putExtra("android.intent.extras.CAMERA_FACING",1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        startActivityForResult(intent,REQUEST_CODE_CAMERA);
    }

    /**
     * Requests only the permissions not yet held; if none are missing, onGranted runs immediately.
     * Request code 1 ties the answer back to onRequestPermissionsResult through the stored
     * listener.
     */
    private void requestRuntimePermission(String[] permissions, PermissionListener permissionListener){
        this.permissionListener = permissionListener;
        List<String> permissionList = new ArrayList<>();
        for(String permission : permissions){
            if(ContextCompat.checkSelfPermission(mContext,permission)!= PackageManager.PERMISSION_GRANTED){
                permissionList.add(permission);
            }
        }
        if(!permissionList.isEmpty()){
            requestPermissions(permissionList.toArray(new String[permissionList.size()]),1);
        }else{
            this.permissionListener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==1 && permissionListener!=null){
            List<String> deniedPermissions = new ArrayList<>();
            for(int i=0;i<grantResults.length;i++){
                if(grantResults[i]!=PackageManager.PERMISSION_GRANTED){
                    deniedPermissions.add(permissions[i]);
                }
            }
            // An empty result array, as when the request is interrupted, counts as denied.
            if(grantResults.length>0 && deniedPermissions.isEmpty()){
                permissionListener.onGranted();
            }else{
                permissionListener.onDenied(deniedPermissions);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored, so any previous photo stays in place.
        if(requestCode==REQUEST_CODE_CAMERA && resultCode== Activity.RESULT_OK) {
            tipLayout.setVisibility(View.GONE);
            isAvatarUploaded = false;
            mAvatarImgUrl = "";
            try {
                // A null intent or missing extra throws inside the try, which ends in the error
                // toast.
                String path = data.getStringExtra("data");
                File imageFile = new File(path);
                // A path that does not exist is silently ignored, leaving the photo and next
                // button unchanged.
                if(imageFile.exists()) {
                    mAvatarImgPath = path;
                    mAvatarImgFile = new File(mAvatarImgPath);
                    alarmImgIv.setImageBitmap(BitmapFactory.decodeFile(path));
                    authView.setNextBtnEnable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Timber.e(e);
                toast("处理正面图片出错");
            }
        }
    }

    /**
     * Returns at once when the engine is already marked active; otherwise it calls the engine
     * activator found by name through reflection, so this module has no compile-time link to that
     * class.
     */
    private void activeEngine(){
        if(SysPar.isArcFaceSdkInited){
            return;
        }
        AbCallback activeEngineCallback = new AbCallback() {
            @Override
            public void onSuccess() {
                SysPar.isArcFaceSdkInited = true;
                // Persists the flag so later runs can see the engine was activated.
                SPUtil.getInstance(mContext).saveBoolean(Constant.ARC_FACE_SDK_INITED,true);
            }

            @Override
            public void onError(int error) {
                SPUtil.getInstance(mContext).saveBoolean(Constant.ARC_FACE_SDK_INITED,false);
                toast("人脸识别引擎激活失败，错误码为 "+error);
            }
        };
        try {
            Class<?> clazz = Class.forName("com.qk.suspect.presenter.FacePresenter");
            Object obj = clazz.newInstance();
            Method method = clazz.getDeclaredMethod("activeEngine", Context.class,AbCallback.class);
            method.invoke(obj,mContext,activeEngineCallback);
        } catch (Exception e) {
            toast("人脸识别引擎接口异常");
        }
    }



    @Override
    public void showLoading() {
        // Inside the Runnable a bare super would refer to Runnable's superclass, so the private
        // helpers reach BaseFragment's implementation instead.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading2();
            }
        });
    }

    @Override
    public void closeLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoading2();
            }
        });
    }

    private void showLoading2(){
        super.showLoading();
    }
    private void closeLoading2(){
        super.closeLoading();
    }


    /**
     * Holds the result handling for the pending permission request between
     * requestRuntimePermission and onRequestPermissionsResult.
     */
    private interface PermissionListener{
        void onGranted();
        void onDenied(List<String> deniedPermissions);
    }

}

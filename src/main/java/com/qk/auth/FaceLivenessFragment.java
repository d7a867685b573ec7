/*
 * Runs face liveness detection inside a fragment. onResume opens a camera and configures the SDK's
 * liveness strategy with the action list and a centred detection square. Every preview frame goes
 * to the strategy, and its callback onLivenessCompletion updates the tips; on OK it stops the
 * camera and hands the best images to onSuccess. onPause calls stopPreview, and onResume reopens
 * the camera unless detection has already passed. onRefreshView and onSuccess are empty hooks for
 * subclasses.
 */
package com.qk.auth;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ILivenessStrategy;
import com.baidu.idl.face.platform.ILivenessStrategyCallback;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.qk.auth.mvp.DetectPresenter;
import com.qk.common.base.BaseFragment;
import com.qk.common.widget.AwesomeView;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * 活体检测页(百度人脸活体检测界面的 Fragment 版)：前置摄像头预览，预览帧交给活体检测，
 * 按提示完成动作后 onSuccess 收到各张最佳图片(base64)。
 * 参数 "title"(刷脸签到时的姓名)：有它即签到模式 isForSign，界面由子类精简。
 */
public class FaceLivenessFragment extends BaseFragment<DetectPresenter>
        implements SurfaceHolder.Callback, Camera.PreviewCallback, ILivenessStrategyCallback {

    /** 要求用户完成的动作，按顺序提示 */
    private static final List<LivenessTypeEnum> LIVENESS_ACTIONS =
            Arrays.asList(LivenessTypeEnum.Eye, LivenessTypeEnum.HeadLeft, LivenessTypeEnum.HeadRight);

    @BindView(R.id.liveness_surface_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.liveness_face_round)
    FaceDetectRoundView mFaceDetectRoundView;
    @BindView(R.id.liveness_top_tips)
    TextView mTipsTopView;
    @BindView(R.id.liveness_bottom_tips)
    TextView mTipsBottomView;
    @BindView(R.id.liveness_surface_overlay_layout)
    LinearLayout livenessSurfaceOverlayLayout;
    @BindView(R.id.liveness_close)
    ImageView mCloseView;
    @BindView(R.id.liveness_sound)
    ImageView mSoundView;
    @BindView(R.id.liveness_success_image)
    ImageView mSuccessView;
    @BindView(R.id.liveness_result_image_layout)
    LinearLayout mImageLayout;
    @BindView(R.id.liveness_root_layout)
    RelativeLayout livenessRootLayout;
    @BindView(R.id.display_name_txt)
    TextView displayNameTxt;
    @BindView(R.id.tip_txt)
    TextView tipTxt;
    @BindView(R.id.left_arrow)
    AwesomeView leftArrow;
    @BindView(R.id.right_arrow)
    AwesomeView rightArrow;

    /** 活体检测已通过，之后的帧不再处理 */
    boolean mIsCompletion = false;
    /** 刷脸签到模式(传了 title 参数) */
    boolean isForSign = false;

    /**
     * Kept across onCreateView calls, so the bound views, the surface and the SurfaceHolder
     * callback are created only once per fragment instance.
     */
    private View rootView;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Non-null only between a successful startPreview and stopPreview, so it also serves as the
     * opened flag.
     */
    private Camera mCamera;
    /**
     * Fetched from FaceSDKManager for each camera session, then reset and nulled on release, so
     * any later frames are ignored.
     */
    private ILivenessStrategy mLivenessStrategy;
    /**
     * Survives camera restarts and is applied to each new strategy in startPreview.
     */
    private boolean mSoundEnabled = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips rebinding; the arguments are read only on the first
        // call.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.auth_face_liveness_fragment, container, false);
        ButterKnife.bind(this, rootView);
        Bundle arguments = getArguments();
        String title = arguments != null ? arguments.getString("title") : null;
        // Sign mode depends only on whether title is present, so even an empty title turns it on.
        isForSign = arguments != null && arguments.containsKey("title");
        displayNameTxt.setText(TextUtils.isEmpty(title) ? "" : title);
        mSurfaceView = new SurfaceView(mContext);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        // Index 0 places the camera surface beneath the round frame and the tips laid over it in
        // the same layout.
        mFrameLayout.addView(mSurfaceView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a passed detection the camera stays closed on return, and the success screen is
        // kept.
        if (!mIsCompletion) {
            startPreview();
        }
    }

    @Override
    public void onPause() {
        // The camera is an exclusive resource, so it is released on every pause rather than kept
        // open in the background.
        stopPreview();
        super.onPause();
    }

    @OnClick({R.id.liveness_close, R.id.liveness_sound})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.liveness_close) {
            // Leaves through the host's back handling rather than finishing directly.
            mActivity.onBackPressed();
        } else if (id == R.id.liveness_sound) {
            mSoundEnabled = !mSoundEnabled;
            // Dimmed to 40% opacity when muted; the change reaches the running strategy now and
            // later strategies through startPreview.
            mSoundView.setAlpha(mSoundEnabled ? 1f : 0.4f);
            if (mLivenessStrategy != null) {
                mLivenessStrategy.setLivenessStrategySoundEnable(mSoundEnabled);
            }
        }
    }

    /**
     * 打开前置摄像头(没有时用第一个)开始预览，预览帧交给活体检测
     */
    private void startPreview() {
        if (mCamera != null) {
            // If the camera is already open, this skips a second Camera.open, which fails while
            // the device is held.
            return;
        }
        int cameraId = frontCameraId();
        if (cameraId < 0) {
            mTipsTopView.setText("没有可用的摄像头");
            return;
        }
        try {
            mCamera = Camera.open(cameraId);
            // Uses the camera's current preview size as it is; nothing here changes the
            // parameters.
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            Rect previewRect = new Rect(0, 0, size.width, size.height);
            // The detection area is a centred square 70% of the shorter side: for 640x480 the side
            // is 336 and the rect is (152,72)-(488,408).
            int side = Math.min(size.width, size.height) * 7 / 10;
            Rect detectRect = new Rect((size.width - side) / 2, (size.height - side) / 2,
                    (size.width + side) / 2, (size.height + side) / 2);
            mLivenessStrategy = FaceSDKManager.getInstance().getLivenessStrategyModule();
            mLivenessStrategy.setLivenessStrategyConfig(LIVENESS_ACTIONS, previewRect, detectRect, this);
            mLivenessStrategy.setLivenessStrategySoundEnable(mSoundEnabled);
            mCamera.setPreviewCallback(this);
            // If the surface is not ready yet, surfaceCreated attaches it later.
            if (mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
                mCamera.setPreviewDisplay(mSurfaceHolder);
            }
            mCamera.startPreview();
            mTipsTopView.setText("请将脸移入取景框");
        } catch (IOException | RuntimeException e) {
            Timber.e(e);
            stopPreview();
            mTipsTopView.setText("打开摄像头失败");
        }
    }

    /**
     * 停止预览并释放摄像头(提交结果前调用，保持截图不变)
     */
    public void stopPreview() {
        if (mCamera != null) {
            try {
                // Detaching the callback first keeps frames from arriving while the camera is
                // being stopped.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                Timber.e(e);
            }
            // Released even when stopping failed; a later call finds both fields null and does
            // nothing.
            mCamera.release();
            mCamera = null;
        }
        if (mLivenessStrategy != null) {
            mLivenessStrategy.reset();
            mLivenessStrategy = null;
        }
    }

    /**
     * Returns the index of the first front-facing camera, else 0 when any camera exists, else -1:
     * with back 0 and front 1 it returns 1.
     */
    private static int frontCameraId() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Covers the case where the camera opened before the surface existed.
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (IOException e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Size changes are ignored, and the preview keeps the camera's size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Nothing to do here; the camera is released by stopPreview from onPause.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped once detection has passed or the strategy has been released.
        if (!mIsCompletion && mLivenessStrategy != null) {
            mLivenessStrategy.livenessStrategy(data);
        }
    }

    /**
     * 活体检测每一帧的结果：刷新提示；通过(OK)时记下完成，显示成功图标，交出截图
     */
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        // Ignores callbacks that arrive after success.
        if (mIsCompletion) {
            return;
        }
        mTipsTopView.setText(message);
        onRefreshView(status);
        if (status == FaceStatusEnum.OK) {
            mIsCompletion = true;
            stopPreview();
            // The icon shows only when the map has images; an empty or null map still counts as
            // success and reaches onSuccess.
            onRefreshSuccessView(base64ImageMap != null && !base64ImageMap.isEmpty());
            onSuccess(base64ImageMap);
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            // Timeouts stop the camera but leave mIsCompletion false, so the next onResume starts
            // a fresh attempt; nothing restarts it earlier.
            stopPreview();
        }
    }

    /** 提示状态变化(子类按动作显示箭头等) */
    void onRefreshView(FaceStatusEnum status) {
    }

    /** 检测通过后显示成功图标 */
    void onRefreshSuccessView(boolean hasPath) {
        mImageLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the icon's space, so the layout doesn't shift.
        mSuccessView.setVisibility(hasPath ? View.VISIBLE : View.INVISIBLE);
    }

    /** 检测通过：各张最佳图片(base64)，"bestImage0" 为最佳 */
    void onSuccess(HashMap<String, String> base64ImageMap) {
    }
}

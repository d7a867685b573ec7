/*
 * Connects a FaceLivenessFragment to the views inside a given root view, and later disconnects it.
 * The constructor looks up each required view by its layout id, casts it and stores it in a
 * fragment field. It also sends clicks on the close and sound views to the fragment's
 * onViewClicked. unbind may be called only once after construction: it nulls every field the
 * constructor set and removes the two click listeners, so the fragment no longer holds the views
 * and the views no longer hold the fragment.
 */
package com.qk.auth;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;
import com.qk.common.widget.AwesomeView;

public class FaceLivenessFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private FaceLivenessFragment target;

    /**
     * The close view, kept only so unbind can detach its click listener; view2131427512 does the
     * same for the sound view.
     */
    private View view2131427502;
    private View view2131427512;
    /**
     * Must run on the UI thread, and source must already contain every id below. Butter Knife's
     * required lookups throw if a view is missing or has another type, so a layout change that
     * drops or retypes one of these ids fails here instead of leaving a null field.
     */
    @UiThread
    public FaceLivenessFragment_ViewBinding(final FaceLivenessFragment target, View source) {
        this.target = target;

        View view;
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.liveness_surface_layout, "field 'mFrameLayout'", FrameLayout.class);
        target.mFaceDetectRoundView = Utils.findRequiredViewAsType(source, R.id.liveness_face_round, "field 'mFaceDetectRoundView'", FaceDetectRoundView.class);
        target.mTipsTopView = Utils.findRequiredViewAsType(source, R.id.liveness_top_tips, "field 'mTipsTopView'", TextView.class);
        target.mTipsBottomView = Utils.findRequiredViewAsType(source, R.id.liveness_bottom_tips, "field 'mTipsBottomView'", TextView.class);
        target.livenessSurfaceOverlayLayout =Utils.findRequiredViewAsType(source, R.id.liveness_surface_overlay_layout, "field 'livenessSurfaceOverlayLayout'", LinearLayout.class);

        // findRequiredView plus castView is used instead of findRequiredViewAsType because the
        // untyped View is also needed to attach the listener and to keep it for unbind.
        view = Utils.findRequiredView(source, R.id.liveness_close, "field 'mCloseView' and method 'onViewClicked'");
        target.mCloseView = Utils.castView(view, R.id.liveness_close, "field 'mCloseView'", ImageView.class);
        view2131427502 = view;
        // DebouncingOnClickListener drops further clicks until the main thread runs its next
        // posted task, so a rapid double tap reaches onViewClicked once. Close and sound share
        // this one handler, which must tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.liveness_sound, "field 'mSoundView' and method 'onViewClicked'");
        target.mSoundView = Utils.castView(view, R.id.liveness_sound, "field 'mSoundView'", ImageView.class);
        view2131427512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mSuccessView = Utils.findRequiredViewAsType(source,R.id.liveness_success_image, "field 'mSuccessView'", ImageView.class);
        target.mImageLayout =Utils.findRequiredViewAsType(source, R.id.liveness_result_image_layout, "field 'mImageLayout'", LinearLayout.class);

        target.livenessRootLayout = Utils.findRequiredViewAsType(source, R.id.liveness_root_layout, "field 'livenessRootLayout'", RelativeLayout.class);
        target.displayNameTxt = Utils.findRequiredViewAsType(source,R.id.display_name_txt, "field 'displayNameTxt'", TextView.class);
        target.tipTxt =Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'tipTxt'", TextView.class);
        target.leftArrow =Utils.findRequiredViewAsType(source, R.id.left_arrow, "field 'leftArrow'", AwesomeView.class);
        target.rightArrow =Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", AwesomeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceLivenessFragment target = this.target;
        // A second unbind is a programming error, so it fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameLayout = null;
        target.mFaceDetectRoundView = null;
        target.mTipsTopView = null;
        target.mTipsBottomView = null;
        target.livenessSurfaceOverlayLayout = null;
        target.mCloseView = null;
        target.mSoundView = null;
        target.mSuccessView = null;
        target.mImageLayout = null;
        target.livenessRootLayout = null;
        target.displayNameTxt = null;
        target.tipTxt = null;
        target.leftArrow = null;
        target.rightArrow = null;
        // Listeners are removed last. They capture the fragment, so views that outlive it would
        // otherwise keep it reachable.
        view2131427502.setOnClickListener(null);
        view2131427502 = null;
        view2131427512.setOnClickListener(null);
        view2131427512 = null;
    }
}

/*
 * Base for the app's activities that tracks each one in the ViewManager stack from onCreate to
 * onDestroy and applies the chosen locale before resources load. It gives subclasses toasts, one
 * lazily created loading dialog per activity, and fragment helpers that tag transactions with the
 * fragment's simple class name. Presenters arrive through field injection and may be absent.
 */
package com.qk.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evlevia.sosjj.util.WeiboDialogUtils;
import com.qk.common.mvp.BaseView;
import com.qk.common.mvp.IPresenter;
import com.qk.common.utils.LocaleManageUtil;

import es.dmoral.toasty.Toasty;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Activity 基类：语言、Activity 栈、提示、加载框，以及 BaseFragment 的添加/替换/显示/隐藏
 */
@Keep
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements BaseView {

    /**
     * Set by BaseActivity_MembersInjector when Dagger injects this activity; it stays null for
     * activities that are never injected.
     */
    @Inject
    @Nullable
    public P mPresenter;
    /**
     * Points at this activity once onCreate has run.
     */
    protected BaseActivity mContext;

    /**
     * Created on the first showLoading call with that call's message and reused afterwards, so
     * later messages do not change its text.
     */
    private Dialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context must be passed to super here, before any resources are read, so
        // strings and layouts use the chosen language.
        super.attachBaseContext(LocaleManageUtil.setLocal(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // From here until onDestroy, this activity can be returned by ViewManager.currentActivity.
        ViewManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is cancelled before the activity goes away so it is not left attached to a
        // dead window.
        closeLoading();
        ViewManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void toast(String msg) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toasty.normal(this, msg).show();
    }

    @Override
    public void toast(int resId) {
        toast(getString(resId));
    }

    @Override
    public void showLoading() {
        // An empty message is only used if this call creates the dialog.
        showLoading("");
    }

    @Override
    public void showLoading(String msg) {
        // Showing a dialog on a finishing or destroyed activity fails, so the call is dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if (loadingDialog == null) {
                loadingDialog = WeiboDialogUtils.createLoadingDialog(this, msg);
            }
            // If the dialog is already visible, it is cancelled and shown again rather than
            // stacked.
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog.show();
        } catch (Exception e) {
            // Dialog failures are only logged, so callers never see an exception.
            Timber.e(e);
        }
    }

    @Override
    public void closeLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void startActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Below API 21 nothing changes; the window of the given activity is used, which need not be
     * this one.
     */
    public void setStatusBarColor(Activity activity, @ColorRes int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
        }
    }

    /**
     * The tag and back-stack name are both the simple class name, so two fragments of one class
     * share a tag. Allowing state loss lets the commit run after onSaveInstanceState, but that
     * change may be lost on restore.
     */
    protected void addFragment(BaseFragment fragment, @IdRes int container) {
        getSupportFragmentManager().beginTransaction()
                .add(container, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    protected void replaceFragment(BaseFragment fragment, @IdRes int container) {
        getSupportFragmentManager().beginTransaction()
                .replace(container, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Hide, show and remove are not added to the back stack, so Back does not undo them.
     */
    protected void hideFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    protected void showFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    protected void removeFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    protected void popFragment() {
        // With one entry or none left, the activity finishes instead of popping to an empty
        // container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}

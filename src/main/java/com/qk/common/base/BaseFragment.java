/*
 * Fragment base for the MVP views: it keeps the hosting BaseActivity, which must be the context it
 * attaches to, and forwards fragment add, replace, hide, show, remove and pop requests to that
 * activity. It also implements the BaseView toast and loading-dialog calls and, on each resume,
 * links an optional HeaderView in its layout to the activity.
 */
package com.qk.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evlevia.sosjj.util.WeiboDialogUtils;
import com.qk.common.R;
import com.qk.common.mvp.BaseView;
import com.qk.common.mvp.IPresenter;
import com.qk.common.utils.LocaleManageUtil;
import com.qk.common.utils.Utils;
import com.qk.common.widget.HeaderView;

import es.dmoral.toasty.Toasty;

import javax.inject.Inject;

import timber.log.Timber;

@Keep
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements BaseView {

    /**
     * Filled by dependency injection when the fragment is injected; it may stay null, so callers
     * must check.
     */
    @Inject
    @Nullable
    public P mPresenter;
    protected BaseActivity mActivity;
    protected BaseActivity mContext;
    private HeaderView headerView;

    private Dialog loadingDialog;


    @Override
    public void onAttach(Context context) {
        super.onAttach(LocaleManageUtil.setLocal(context));
        // The cast throws ClassCastException if the host is not a BaseActivity, so only
        // BaseActivity subclasses can host these fragments.
        mActivity = (BaseActivity) context;
        mContext = mActivity;
    }

    protected BaseActivity getHoldingActivity() {
        return mActivity;
    }


    /**
     * Each transaction helper rejects a null fragment through Utils.checkNotNull, then delegates
     * to the activity, which owns the actual fragment transaction.
     */
    protected void addFragment(BaseFragment addFrag, @IdRes int container) {
        Utils.checkNotNull(addFrag);
        getHoldingActivity().addFragment(addFrag, container);
    }

    protected void replaceFragment(BaseFragment addFrag, @IdRes int container) {
        Utils.checkNotNull(addFrag);
        getHoldingActivity().replaceFragment(addFrag, container);
    }

    protected void hideFragment(BaseFragment hideFrag) {
        Utils.checkNotNull(hideFrag);
        getHoldingActivity().hideFragment(hideFrag);
    }

    protected void showFragment(BaseFragment shoFrag) {
        Utils.checkNotNull(shoFrag);
        getHoldingActivity().showFragment(shoFrag);
    }

    protected void removeFragment(BaseFragment removeFrag) {
        Utils.checkNotNull(removeFrag);
        getHoldingActivity().removeFragment(removeFrag);
    }

    protected void popFragment() {
        getHoldingActivity().popFragment();
    }


    @Override
    public void toast(String res) {
        // Empty or null text is ignored so no blank toast appears.
        if (TextUtils.isEmpty(res)) {
            return;
        }
        Toasty.normal(mContext,res).show();
    }

    @Override
    public void toast(int res) {
        // Resolved through the activity, so the call needs the fragment to be attached; an empty
        // resource string is skipped like the text overload.
        String resString = mActivity.getString(res);
        if (TextUtils.isEmpty(resString)) {
            return;
        }
        Toasty.normal(mContext,resString).show();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManageUtil.setLocal(getContext());
    }

    /**
     * Uses the activity's resources, which carry the locale applied in attachBaseContext.
     */
    public String stringRes(int res)
    {
        return mActivity.getResources().getString(res);
    }


    @Override
    public void showLoading() {
        // An empty message is passed on unchanged to the dialog factory.
        showLoading("");
    }

    @Override
    public void showLoading(String loadingMsg) {
        // Showing a dialog on a finishing or destroyed activity would fail, so the call is skipped
        // instead.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        try {
            // A dialog that is already showing is cancelled before the next one is shown, so
            // repeated calls keep one dialog on screen.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            // Created on each call so the dialog carries the current message.
            loadingDialog = WeiboDialogUtils.createLoadingDialog(getContext(), loadingMsg);
            loadingDialog.show();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void closeLoading() {
        // Same guard as showLoading; if the activity is already gone, the dialog is left as is.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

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
        // Builds an explicit intent from the activity, so the target class needs no intent filter.
        mActivity.startActivity(new Intent(mActivity, clazz));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The header is looked up once and cached; if the layout has no R.id.headerView, the
        // lookup is repeated on each resume and nothing is linked.
        if (headerView == null) {
            headerView = getView().findViewById(R.id.headerView);
        }
        if (headerView != null) {
            headerView.setActivity(getActivity());
        }

    }
}

/*
 * Activity base that turns the support action bar into a back-arrow title bar titled from the
 * string resource the subclass returns, and wraps its context in the locale chosen by
 * LocaleManageUtil.
 */
package com.qk.common.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;

import com.qk.common.R;
import com.qk.common.utils.LocaleManageUtil;

@Keep
public abstract class BaseActionBarActivity extends BaseActivity {

    protected ActionBar mActionBar;

    @StringRes
    protected abstract int setTitleId();

    /**
     * Has no effect until onCreate has set mActionBar, or when the theme provides no action bar.
     */
    protected void setTitle(String title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns null when the theme has no action bar, so every use below is
        // guarded.
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setHomeAsUpIndicator(R.drawable.cm_ic_arrow_back);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeButtonEnabled(true);
            // setTitleId runs inside super.onCreate of the subclass, before the rest of the
            // subclass's onCreate, so it must not depend on fields set there.
            mActionBar.setTitle(setTitleId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context before attach makes this activity's resources resolve in the
        // locale LocaleManageUtil selects.
        super.attachBaseContext(LocaleManageUtil.setLocal(base));
    }

}

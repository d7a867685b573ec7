/*
 * Implements IComponentApplication. onCreate ignores the BaseApplication it is passed and stores
 * the context from Utils.getContext in mContext, and getAppliaction returns this instance.
 */
package com.qk.auth;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.qk.common.base.BaseApplication;
import com.qk.common.router.IComponentApplication;
import com.qk.common.utils.Utils;

public class AuthApplication extends MultiDexApplication implements IComponentApplication {
    private Context mContext;

    @Override
    public void onCreate(BaseApplication application) {
        mContext=Utils.getContext();
    }

    @Override
    public Application getAppliaction() {
        return this;
    }
}

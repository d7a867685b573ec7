/*
 * Component-application hook that initializes the Baidu map SDK with the host application and sets
 * GCJ02 as the SDK's coordinate type; getAppliaction returns a newly constructed instance on every
 * call.
 */
package com.qk.rdhelper;

import android.app.Application;

import androidx.multidex.MultiDexApplication;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.qk.common.base.BaseApplication;
import com.qk.common.router.IComponentApplication;

public class RdHelperApplication extends MultiDexApplication implements IComponentApplication {


    @Override
    public void onCreate(BaseApplication application) {
        // 在使用SDK各组件之前初始化context信息
        SDKInitializer.initialize(application);
        //设置百度地图SDK使用的坐标类型，包括BD09LL和GCJ02两种坐标
        SDKInitializer.setCoordType(CoordType.GCJ02);
    }

    @Override
    public Application getAppliaction() {

        return new RdHelperApplication();
    }
}

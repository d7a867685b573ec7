/*
 * Lifecycle callbacks shaped like Application's: onCreate receives the BaseApplication, and
 * getAppliaction returns the Application.
 */
package com.qk.common.router;

import android.app.Application;

import com.qk.common.base.BaseApplication;

public interface IComponentApplication {
    void onCreate(BaseApplication app);

    Application getAppliaction();

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);
}

/*
 * Holds the app-wide AppBackendCfg, which ConfigPresenter replaces when the server returns a
 * different one.
 */
package com.qk.cfg.constant;

import com.qk.cfg.http.AppBackendCfg;

/**
 * 当前APP配置
 */
public class AppConfig {

    public static AppBackendCfg defaultCfg = new AppBackendCfg();

}

package com.evlevia.sosjj.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qk.home.http.GetManagerOrganizeRep;

import timber.log.Timber;

/**
 * 通知栏点击广播：打开通知携带的页面
 * <p>
 * extras: data 页面路由(ARouter path)，other 页面参数(Bundle)，merchant 通知所属商户
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.evlevia.sosjj.common.NotificationClickReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        String path = intent.getStringExtra("data");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("other");
        Parcelable merchant = intent.getParcelableExtra("merchant");
        if (merchant instanceof GetManagerOrganizeRep) {
            // 商户管理页面按选中的商户展示
            SysPar.choosedMerchant = (GetManagerOrganizeRep) merchant;
        }
        try {
            ARouter.getInstance().build(path)
                    .with(bundle)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}

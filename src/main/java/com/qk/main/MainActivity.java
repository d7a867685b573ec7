package com.qk.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlevia.sosjj.fragment.SosJJMainFragment;
import com.qk.common.R;
import com.qk.common.base.BaseActivity;

/**
 * 主界面：承载一键报警页，并启动通知服务(SOS/系统消息的长连接)
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity {
    private static final String TAG_SOS = "SosJJMainFragment";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        //重建时沿用已恢复的 Fragment
        if (getSupportFragmentManager().findFragmentByTag(TAG_SOS) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new SosJJMainFragment(), TAG_SOS)
                    .commit();
        }
        startNotificationService();
    }

    /**
     * SINGLE_TOP 再次打开时不重建页面
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    //普通用户也需要 SOS 和系统消息的长连接
    private void startNotificationService() {
        Intent intent = new Intent(this, NotificationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }
}

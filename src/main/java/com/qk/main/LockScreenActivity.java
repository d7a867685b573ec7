/*
 * Shows a notification card over the lock screen and wakes the display. The card's title, text,
 * avatar and target page come from intent extras, which are read in onCreate and again whenever a
 * new intent arrives. These values are kept in fields until the card is tapped. Tapping the card
 * stores the merchant, asks the system to dismiss the keyguard, routes to the saved path through
 * ARouter and finishes. Tapping outside the card only finishes.
 */
package com.qk.main;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.R;
import com.qk.home.http.GetManagerOrganizeRep;

import timber.log.Timber;

/**
 * 锁屏通知：app在后台或设备锁定时显示新订单提醒，点击后打开对应页面
 * <p>
 * extras: title 标题，data 内容，headUrl 头像，path 页面路由，other 页面参数(Bundle)，merchant 商户
 */
public class LockScreenActivity extends AppCompatActivity {

    private ImageView headImg;
    private TextView titleTxt;
    private TextView contentTxt;

    private String path;
    private Bundle other;
    private GetManagerOrganizeRep merchant;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showWhenLocked();
        setContentView(R.layout.lock_screen_activity);
        headImg = findViewById(R.id.lock_screen_head_img);
        titleTxt = findViewById(R.id.lock_screen_title_txt);
        contentTxt = findViewById(R.id.lock_screen_content_txt);

        // 点击通知卡片打开页面，点击空白处关闭
        findViewById(R.id.lock_screen_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage();
            }
        });
        findViewById(R.id.lock_screen_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 新的通知替换当前显示的内容
        setIntent(intent);
        showIntent(intent);
    }

    // 锁屏上显示并点亮屏幕
    private void showWhenLocked() {
        // API 27 added setShowWhenLocked and setTurnScreenOn to replace the window flags used in
        // the else branch. FLAG_KEEP_SCREEN_ON has no such replacement, so it is added on both
        // paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void showIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Every extra is read afresh, so a value missing from a newer intent clears what the
        // previous intent set rather than keeping it.
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("data");
        String headUrl = intent.getStringExtra("headUrl");
        path = intent.getStringExtra("path");
        other = intent.getBundleExtra("other");
        Parcelable p = intent.getParcelableExtra("merchant");
        // The instanceof check turns a missing extra, or a Parcelable of another type, into null.
        // openPage then leaves SysPar.choosedMerchant unchanged.
        merchant = p instanceof GetManagerOrganizeRep ? (GetManagerOrganizeRep) p : null;

        titleTxt.setText(TextUtils.isEmpty(title) ? getString(R.string.cm_app_name) : title);
        contentTxt.setText(content == null ? "" : content);
        if (TextUtils.isEmpty(headUrl)) {
            headImg.setImageResource(R.drawable.cm_ic_launcher);
        } else {
            // Glide ties the load to this activity. The launcher icon is shown while the image
            // loads and also when the URL fails to load.
            Glide.with(this).load(headUrl).placeholder(R.drawable.cm_ic_launcher)
                    .error(R.drawable.cm_ic_launcher).into(headImg);
        }
    }

    private void openPage() {
        if (merchant != null) {
            // SysPar.choosedMerchant is global state, so setting it here changes the merchant seen
            // by any code that reads it afterwards.
            SysPar.choosedMerchant = merchant;
        }
        // 安全锁屏先请求解锁，页面在解锁后显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null && km.isKeyguardLocked()) {
                // requestDismissKeyguard only makes a request. The route below starts without
                // waiting for the outcome, since the callback passed is null.
                km.requestDismissKeyguard(this, null);
            }
        }
        if (!TextUtils.isEmpty(path)) {
            try {
                ARouter.getInstance().build(path)
                        .with(other)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(this);
            } catch (Exception e) {
                // Routing failures are logged and swallowed, so the finish call below still runs.
                Timber.e(e);
            }
        }
        // finish runs whether or not a path was set, so a card without a path simply closes.
        finish();
    }
}

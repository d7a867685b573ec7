package com.evlevia.sosjj.common;

import android.app.IntentService;
import android.content.Intent;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 设置桌面图标角标(未读数)
 */
public class BadgeIntentService extends IntentService {

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        int badgeCount = intent.getIntExtra("badgeCount", 0);
        ShortcutBadger.applyCount(getApplicationContext(), badgeCount);
    }
}

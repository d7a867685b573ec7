/*
 * Stand-in for AndPermission's Setting API (com.yanzhenjie.permission.Setting, 2.0.0-rc): opens
 * the app's details page in the system settings and reports when the user comes back.
 */
package com.yanzhenjie.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class Setting {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final FragmentActivity activity;
    private Action comeback;

    public interface Action {
        void onAction();
    }

    Setting(FragmentActivity activity) {
        this.activity = activity;
    }

    public Setting onComeback(Action comeback) {
        this.comeback = comeback;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        final ActivityResultLauncher<Intent>[] holder = new ActivityResultLauncher[1];
        holder[0] = activity.getActivityResultRegistry().register(
                "andpermission_setting_" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        holder[0].unregister();
                        if (comeback != null) {
                            comeback.onAction();
                        }
                    }
                });
        holder[0].launch(intent);
    }
}

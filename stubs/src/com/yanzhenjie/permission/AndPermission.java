/*
 * Stand-in for AndPermission (com.yanzhenjie.permission, 2.0.0-rc API, not served). Runtime
 * requests go to the platform: granted permissions come from ContextCompat.checkSelfPermission,
 * missing ones are asked through the activity's ActivityResultRegistry
 * (RequestMultiplePermissions); a rationale, when set, is shown first for permissions the
 * platform says need one. setting() opens the app's details page in the system settings.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class AndPermission {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private AndPermission() {
    }

    public static Options with(FragmentActivity activity) {
        return new Options(activity);
    }

    public static Options with(Fragment fragment) {
        return new Options(fragment.requireActivity());
    }

    /**
     * 被拒绝且系统不再弹出申请框(不再询问)的权限
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String p : deniedPermissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p)) {
                return true;
            }
        }
        return false;
    }

    public static class Options {
        private final FragmentActivity activity;

        Options(FragmentActivity activity) {
            this.activity = activity;
        }

        public Runtime runtime() {
            return new Runtime(activity);
        }
    }

    public static class Runtime {
        private final FragmentActivity activity;

        Runtime(FragmentActivity activity) {
            this.activity = activity;
        }

        public Request permission(String... permissions) {
            return new Request(activity, permissions);
        }

        public Setting setting() {
            return new Setting(activity);
        }
    }

    public static class Request {
        private final FragmentActivity activity;
        private final String[] permissions;
        private Rationale<List<String>> rationale;
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        Request(FragmentActivity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public Request rationale(Rationale<List<String>> rationale) {
            this.rationale = rationale;
            return this;
        }

        public Request onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public Request onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            final List<String> missing = new ArrayList<>();
            List<String> needRationale = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                        needRationale.add(p);
                    }
                }
            }
            if (missing.isEmpty()) {
                if (granted != null) granted.onAction(Arrays.asList(permissions));
                return;
            }
            if (rationale != null && !needRationale.isEmpty()) {
                rationale.showRationale(activity, needRationale, new RequestExecutor() {
                    @Override
                    public void execute() {
                        ask(missing);
                    }

                    @Override
                    public void cancel() {
                        if (denied != null) denied.onAction(missing);
                    }
                });
            } else {
                ask(missing);
            }
        }

        private void ask(List<String> missing) {
            final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
            holder[0] = activity.getActivityResultRegistry().register(
                    "andpermission_" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    new ActivityResultCallback<Map<String, Boolean>>() {
                        @Override
                        public void onActivityResult(Map<String, Boolean> result) {
                            holder[0].unregister();
                            List<String> refused = new ArrayList<>();
                            for (String p : permissions) {
                                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED
                                        && !Boolean.TRUE.equals(result.get(p))) {
                                    refused.add(p);
                                }
                            }
                            if (refused.isEmpty()) {
                                if (granted != null) granted.onAction(Arrays.asList(permissions));
                            } else if (denied != null) {
                                denied.onAction(refused);
                            }
                        }
                    });
            holder[0].launch(missing.toArray(new String[0]));
        }
    }
}

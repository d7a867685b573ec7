/*
 * Runs an update check in three stages: fetch and parse the version JSON on a pool thread, decide
 * on the main thread whether to show a dialog, then download with a progress dialog and launch the
 * package installer. A forced update cannot be dismissed and its dialog reappears after a download
 * ends. Versions the user postpones are kept in a static set for the life of the process.
 */
package com.velbetix.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.qk.common.utils.Utils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * 应用更新检查：子线程取 WebApi.getVersion2，与已安装版本比较，有新版本才弹框
 */
public class UpdateChecker {
    //本次运行中用户选择"以后再说"的版本，自动检查时不再提示
    private static final Set<String> sIgnoredVersions = new HashSet<>();

    /**
     * @param activity 弹框所在页面
     * @param isTest   是否取测试版本
     * @param showTip  已是最新或检查失败时是否提示(手动检查用)
     * @param isAuto   自动检查：已被"以后再说"的版本不再提示
     */
    public static void checkForDialog(final Activity activity, final boolean isTest, final boolean showTip, final boolean isAuto) {
        if (activity == null) return;
        // Bound to the main looper, so onResult runs on the UI thread whatever thread calls this
        // method.
        final Handler handler = new Handler(Looper.getMainLooper());
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                UpdateInfo info = null;
                try {
                    String json = WebApi.getVersion2(isTest);
                    info = new Gson().fromJson(json, UpdateInfo.class);
                } catch (Exception e) {
                    Timber.e(e);
                }
                final UpdateInfo result = info;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(activity, result, showTip, isAuto);
                    }
                });
            }
        });
    }

    private static void onResult(Activity activity, UpdateInfo info, boolean showTip, boolean isAuto) {
        // Skips all UI if the activity closed while the request was in flight.
        if (activity.isFinishing()) return;
        // Success requires resultcode to be the string "200" and data to be present.
        if (info == null || !"200".equals(info.getResultcode()) || info.getData() == null) {
            if (showTip) toast(activity, "检查更新失败");
            return;
        }
        UpdateInfo.DataBean data = info.getData();
        String newVersion = data.getSm_as_VersionNo();
        String curVersion = getVersionName(activity);
        // An installed version that cannot be read is treated as up to date, so no dialog appears.
        if (TextUtils.isEmpty(curVersion) || compareVersion(newVersion, curVersion) <= 0) {
            if (showTip) toast(activity, "已是最新版本");
            return;
        }
        // Forced updates ignore the postponed set, and manual checks (isAuto false) still show
        // postponed versions.
        if (isAuto && !data.isForcedUpdates() && sIgnoredVersions.contains(newVersion)) {
            return;
        }
        showUpdateDialog(activity, data);
    }

    private static void showUpdateDialog(final Activity activity, final UpdateInfo.DataBean data) {
        final boolean forced = data.isForcedUpdates();
        String content = TextUtils.isEmpty(data.getSm_as_Describe()) ? "有新版本可以更新" : data.getSm_as_Describe();
        // cancelable and autoDismiss are off for forced updates, so back presses and outside taps
        // cannot close the dialog, and the positive handler dismisses it itself.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title("发现新版本 " + data.getSm_as_VersionNo())
                .content(content)
                .positiveText("立即更新")
                .cancelable(!forced)
                .autoDismiss(!forced)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (forced) dialog.dismiss();
                        download(activity, data);
                    }
                });
        if (!forced) {
            builder.negativeText("以后再说")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Reached only for optional updates, since the negative button exists
                            // only then.
                            sIgnoredVersions.add(data.getSm_as_VersionNo());
                        }
                    });
        }
        builder.show();
    }

    //下载并安装
    private static void download(final Activity activity, final UpdateInfo.DataBean data) {
        String url = data.getSm_as_DownLoadUrl();
        if (TextUtils.isEmpty(url)) {
            toast(activity, "下载地址为空");
            return;
        }
        final boolean forced = data.isForcedUpdates();
        // Shows a determinate bar out of 100. The dialog cannot be cancelled, so it closes only on
        // DOWNLOAD_OVER_WHAT.
        final MaterialDialog progressDialog = new MaterialDialog.Builder(activity)
                .title("正在下载")
                .progress(false, 100, true)
                .cancelable(false)
                .show();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The casts require msg.obj to be an Integer for progress messages and a File for
                // install messages.
                switch (msg.what) {
                    case DownloadUtil.DOWNLOAD_ING_WHAT:
                        progressDialog.setProgress((Integer) msg.obj);
                        break;
                    case DownloadUtil.DOWNLOAD_INSTALL_WHAT:
                        install(activity, (File) msg.obj);
                        break;
                    case DownloadUtil.DOWNLOAD_ERROR_WHAT:
                        toast(activity, "下载失败,请重试");
                        break;
                    case DownloadUtil.DOWNLOAD_OVER_WHAT:
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        //强制更新未完成时重新提示
                        if (forced && !activity.isFinishing()) showUpdateDialog(activity, data);
                        break;
                }
            }
        };
        DownloadUtil.downLoad(activity, handler, url);
    }

    private static void install(Activity activity, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N a content URI through FileProvider with the authority
                // packageName.fileprovider is needed. That provider must be able to serve the
                // apk's path; otherwise getUriForFile throws IllegalArgumentException, which is
                // caught below.
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            Timber.e(e);
            toast(activity, "安装失败:" + apk.getAbsolutePath());
        }
    }

    /**
     * Returns null if the package lookup fails, and onResult then treats the app as up to date.
     */
    private static String getVersionName(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 按"."分段逐段比较数字，如 1.2.10 > 1.2.9；非数字部分忽略
     */
    static int compareVersion(String v1, String v2) {
        if (TextUtils.isEmpty(v1)) return TextUtils.isEmpty(v2) ? 0 : -1;
        if (TextUtils.isEmpty(v2)) return 1;
        // Trims before splitting. Missing segments count as 0, so 1.2 equals 1.2.0, and v1.3 beats
        // 1.2.9 because v1 reads as 1.
        String[] a = v1.trim().split("\\.");
        String[] b = v2.trim().split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? toNum(a[i]) : 0;
            long y = i < b.length ? toNum(b[i]) : 0;
            if (x != y) return x > y ? 1 : -1;
        }
        return 0;
    }

    private static long toNum(String s) {
        // Keeps only the digits, so 9a becomes 9; a digit run too long for a long fails to parse
        // and counts as 0.
        String digits = s.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return 0;
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void toast(Activity activity, String msg) {
        // Using the application context keeps the toast from holding on to the activity.
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Stand-in for AndPermission (com.yanzhenjie.permission.Permission): readable names of
 * permissions for dialogs.
 */
package com.yanzhenjie.permission;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Permission {

    private Permission() {
    }

    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String p : permissions) {
            String name;
            switch (p) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    // This stub uses fixed Chinese names and ignores the context. AndPermission
                    // reads these names from its string resources.
                    name = "位置信息";
                    break;
                case Manifest.permission.CAMERA:
                    name = "相机";
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    name = "麦克风";
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    name = "存储空间";
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                    name = "电话";
                    break;
                default:
                    name = p;
            }
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}

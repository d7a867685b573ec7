/*
 * Stand-in for AndPermission (com.yanzhenjie.permission): explains a request before it is asked
 * again; the executor goes on with the request or cancels it.
 */
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}

/*
 * Stand-in for AndPermission (com.yanzhenjie.permission, 2.0.0-rc API): the result callback.
 */
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}

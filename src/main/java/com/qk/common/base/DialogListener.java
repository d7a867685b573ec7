/*
 * Holds callbacks for dialog buttons; each defaults to doing nothing.
 */
package com.qk.common.base;

/**
 * 对话框按钮回调，按需重写
 */
public abstract class DialogListener {
    public void onPositive() {
    }

    public void onNegative() {
    }
}

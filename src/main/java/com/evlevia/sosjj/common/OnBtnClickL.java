package com.evlevia.sosjj.common;

/**
 * 对话框按钮点击
 */
public interface OnBtnClickL {
    void onBtnClick();
}

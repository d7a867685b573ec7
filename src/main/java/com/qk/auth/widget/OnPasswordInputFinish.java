/*
 * Callback receiving the complete password string once input is finished.
 */
package com.qk.auth.widget;

public interface OnPasswordInputFinish {
    public void inputFinish(String password);
}

/*
 * Implements TextWatcher with empty before-change and on-change callbacks, so a subclass writes
 * only afterTextChanged.
 */
package com.qk.common.base;

import android.text.TextWatcher;

/**
 * 只关心输入完成的 TextWatcher：子类实现 afterTextChanged
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

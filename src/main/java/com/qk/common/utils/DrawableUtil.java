/*
 * Turns a tap on an EditText's right-hand compound drawable into a callback. The constructor
 * installs a touch listener. When the finger lifts inside the drawable's strip, that listener
 * calls OnDrawableListener.onRight and consumes the event.
 */
package com.qk.common.utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框右侧图标的点击（如搜索按钮）
 */
public class DrawableUtil {

    public interface OnDrawableListener {
        void onRight(View view, Drawable drawable);
    }

    /**
     * Replaces any touch listener already set on the EditText. The DrawableUtil instance itself
     * keeps no state.
     */
    @SuppressLint("ClickableViewAccessibility")
    public DrawableUtil(final EditText editText, final OnDrawableListener listener) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right drawable, and it is null when none
                // is set.
                Drawable right = editText.getCompoundDrawables()[2];
                // The hit strip runs from the drawable's left edge to the view's right edge, right
                // padding included: width 600, right padding 20 and a drawable 48 wide give x ≥
                // 532.
                if (right != null && event.getAction() == MotionEvent.ACTION_UP
                        && event.getX() >= editText.getWidth() - editText.getPaddingRight() - right.getBounds().width()) {
                    listener.onRight(v, right);
                    return true;
                }
                // Every other touch returns false, so the EditText still handles it as usual.
                return false;
            }
        });
    }
}

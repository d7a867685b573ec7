/*
 * Inflates a keypad layout into this RelativeLayout and hands out its grid and its back area, so
 * callers attach the adapter and click listeners themselves.
 */
package com.qk.auth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.qk.auth.R;

/**
 * 输入支付密码用的数字键盘：顶部一条收起区域，下面 12 键的 GridView(按键由 KeyBoardAdapter 提供)
 */
public class VirtualKeyboardView extends RelativeLayout {
    private final GridView gridView;
    private final View layoutBack;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as root, the layout is attached and the returned view is this, so the lookups
        // search the inflated children.
        View view = View.inflate(context, R.layout.auth_virtual_keyboard, this);
        gridView = view.findViewById(R.id.keyboard_grid);
        layoutBack = view.findViewById(R.id.keyboard_back);
    }

    public GridView getGridView() {
        return gridView;
    }

    /** 点击收起键盘的区域 */
    public View getLayoutBack() {
        return layoutBack;
    }
}

/*
 * A RecyclerView with nested scrolling turned off in every constructor, so it sends no nested
 * scroll to an enclosing scrolling parent.
 */
package com.qk.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可嵌套在 ScrollView 等滚动布局中的 RecyclerView：不参与嵌套滚动，由外层滚动
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        // The shorter constructors chain to the three-argument one, so the setting is applied on
        // every path.
        this(context, null);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }
}

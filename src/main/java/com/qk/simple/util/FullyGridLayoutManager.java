/*
 * Grid layout manager that always reports auto-measure as enabled, so RecyclerView measures its
 * children to size itself when its own size is not fixed.
 */
package com.qk.simple.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 放在滚动布局里的网格：高度为 wrap_content 时量出全部行（GridLayoutManager 的自动测量）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}

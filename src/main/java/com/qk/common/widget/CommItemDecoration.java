/*
 * Draws solid dividers below RecyclerView rows. getItemOffsets reserves size pixels under each row
 * that gets a divider, and onDraw fills the same strip between the parent's paddings with the
 * color. Both methods ask hasDivider, so the reserved space and the painted strip follow one rule.
 */
package com.qk.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：每行下方留出 size 像素，用 color 画满。
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;
    private final boolean mShowLast;

    /**
     * Called only from createVertical below.
     */
    private CommItemDecoration(int color, int size, boolean showLast) {
        mPaint.setColor(color);
        mSize = size;
        mShowLast = showLast;
    }

    /**
     * @param showLast 最后一行下面是否也画分割线
     */
    public static RecyclerView.ItemDecoration createVertical(Context context, int color, int size, boolean showLast) {
        return new CommItemDecoration(color, size, showLast);
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Every row gets a divider when showLast is set or no adapter is attached. Otherwise all
        // rows but the last do: with 5 items, positions 0–3 get one and 4 does not. A child with
        // no adapter position (-1) also gets one.
        return mShowLast || adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? mSize : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            // The strip starts below the child's bottom margin, where getItemOffsets added the
            // space.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            // onDraw paints before the rows are drawn, so a row that overlaps the strip covers it.
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }
}

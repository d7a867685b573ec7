/*
 * Draws the theme's listDivider drawable after each RecyclerView child. For VERTICAL_LIST that is
 * a horizontal line under each row, and for any other orientation a vertical line to the right of
 * each item. getItemOffsets reserves exactly the drawable's intrinsic height or width, so the
 * drawn line fits the gap. If the theme has no divider, both methods do nothing.
 */
package com.qk.contact.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔线（系统 listDivider）：orientation 1 为竖直列表，行与行之间画横线；0 为横向列表
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private final Drawable mDivider;
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        // The drawable comes from the context's current theme, and the TypedArray is recycled once
        // it has been read.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (null == mDivider) {
            return;
        }
        // Every attached child, the last one included, gets a divider.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL_LIST) {
                int top = child.getBottom() + params.bottomMargin;
                // Spans the parent's width between its paddings, starting below the child's bottom
                // margin.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                // Spans the parent's height between its paddings, starting after the child's right
                // margin.
                mDivider.setBounds(left, parent.getPaddingTop(), left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (null == mDivider) {
            return;
        }
        // Any orientation value other than 1 takes the right-side branch, matching onDraw.
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}

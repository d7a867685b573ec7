/*
 * Stand-in for the SuspensionIndexBar library (not served here): the list decoration that puts a
 * letter title above the first entry of each letter and keeps the current letter pinned at the
 * top. Rows before the data (headers) are skipped.
 */
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The pinned title at the top is always drawn in full at the padding, where the library pushes it
 * upward as the next group's title comes near.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<?> mDatas;
    private int mHeaderViewCount = 0;
    private final int mTitleHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint();

    public SuspensionDecoration(Context context, List<?> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (30 * density);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setColor(Color.DKGRAY);
        mBgPaint.setColor(Color.parseColor("#FFEEEEEE"));
    }

    public SuspensionDecoration setmDatas(List<?> mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /** The letter title above this adapter position, or null. */
    public String titleAt(int position) {
        int i = position - mHeaderViewCount;
        if (null == mDatas || i < 0 || i >= mDatas.size()) {
            return null;
        }
        String tag = tagAt(i);
        if (null == tag) {
            return null;
        }
        return i == 0 || !tag.equals(tagAt(i - 1)) ? tag : null;
    }

    /** The group title of the i-th entry; null for an entry that is no ISuspensionInterface or shows none. */
    private String tagAt(int i) {
        Object o = mDatas.get(i);
        if (!(o instanceof ISuspensionInterface) || !((ISuspensionInterface) o).isShowSuspension()) {
            return null;
        }
        return ((ISuspensionInterface) o).getSuspensionTag();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, titleAt(position) != null ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titleAt(parent.getChildAdapterPosition(child));
            if (title != null) {
                drawTitle(c, parent, child.getTop() - mTitleHeight, title);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        int i = parent.getChildAdapterPosition(parent.getChildAt(0)) - mHeaderViewCount;
        // Draws the first visible entry's title at a fixed top, so the next group's title slides
        // under it instead of pushing it out.
        if (null != mDatas && i >= 0 && i < mDatas.size() && null != tagAt(i)) {
            drawTitle(c, parent, parent.getPaddingTop(), tagAt(i));
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String title) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mBgPaint);
        c.drawText(title, parent.getPaddingLeft() + mTitleHeight / 2f, top + mTitleHeight * 0.7f, mTextPaint);
    }
}

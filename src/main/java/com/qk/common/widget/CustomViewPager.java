/*
 * A ViewPager whose swipe paging can be switched off with setScanScroll. When it is off, both
 * touch hooks return false, so the pager neither intercepts its children's touches nor handles its
 * own. setCurrentItem still changes pages.
 */
package com.qk.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以关掉手势滑动的 ViewPager(翻页只由代码 setCurrentItem 完成)
 */
public class CustomViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes normally until setScanScroll(false) is called.
     */
    private boolean isCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}

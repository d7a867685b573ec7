/*
 * Keeps the first child of a FrameLayout sized to the window's visible area, so it shrinks when
 * something such as the soft keyboard covers the bottom of the screen and grows back afterwards. A
 * global layout listener on that child calls possiblyResizeChildOfContent, which compares the
 * visible frame with the root view height and writes the child's layout height. The child must
 * already exist when the constructor runs, so the content view has to be set first.
 */
package com.qk.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    /**
     * 适配任意分辨率的手机
     *
     * @param igNoreFirstTime 是否忽略第一次的 OnGlobalLayout 回调方法
     */
    public static void assistFrameLayout(FrameLayout frameLayout, boolean igNoreFirstTime) {
        new AndroidBug5497Workaround(frameLayout, igNoreFirstTime);
    }


    private View mWebView;
    private int mWebViewVisibleHeightPrevious;
    /**
     * First positive measured height of the child, used to restore it when the covered area is
     * small.
     */
    private int mWebViewHeight;
    private FrameLayout mContainerLayout;
    private FrameLayout.LayoutParams mWebViewLayoutParams;

    private boolean igNoreFirstTime = false;

    private AndroidBug5497Workaround(Activity activity) {
        this((FrameLayout) activity.findViewById(android.R.id.content), false);
    }

    private AndroidBug5497Workaround(FrameLayout frameLayout, boolean igNoreFirstTime) {

        mContainerLayout = frameLayout;
        this.igNoreFirstTime = igNoreFirstTime;

        mWebView = mContainerLayout.getChildAt(0);

        mWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        mWebViewLayoutParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        // Skips exactly one layout callback, then clears the flag.
        if (igNoreFirstTime) {
            igNoreFirstTime = false;
            return;
        }
        if (mWebViewHeight <= 0) {
            mWebViewHeight = mWebView.getMeasuredHeight();
        }
        int mWebviewVisibleHeight = computeVisibleHeight();
        // 防止父布局高度变化，回调多次
        if (mWebviewVisibleHeight != mWebViewVisibleHeightPrevious) {
            int rootViewHeight = mWebView.getRootView().getHeight();
            int heightDifference = rootViewHeight - mWebviewVisibleHeight;
            // A covered area over a quarter of the root counts as the keyboard. With root 1920 and
            // visible 1100, 820 > 480, so the height becomes 1100, the visible height.
            if (heightDifference > (rootViewHeight / 4)) {
                // keyboard probably just became visible
                mWebViewLayoutParams.height = rootViewHeight - heightDifference;
            } else {
                // With visible 1850, 70 <= 480, so the cached height comes back, or the root
                // height if the child never measured above zero.
                mWebViewLayoutParams.height = mWebViewHeight > 0 ? mWebViewHeight : rootViewHeight;
            }
            mWebView.requestLayout();
            mWebViewVisibleHeightPrevious = mWebviewVisibleHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        mWebView.getWindowVisibleDisplayFrame(r);
        // Height in pixels of the display frame the window is visible in, after screen decorations
        // and overlapping windows are taken out.
        return (r.bottom - r.top);
    }

}

/*
 * Binds IntelligentGoMainFragment's indicator, pager, title and back button from its inflated
 * layout and sends back-button clicks to onViewClicked. unbind clears the fields and the listener
 * and may run only once; a second call throws.
 */
package com.qk.rdhelper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.common.widget.CustomViewPager;
import com.qk.rdhelper.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IntelligentGoMainFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private IntelligentGoMainFragment target;

    private View navigateBackBtnView;

    @UiThread
    public IntelligentGoMainFragment_ViewBinding(final IntelligentGoMainFragment target, View source) {
        this.target = target;

        View view;
        target.roadMapIndicator = Utils.findRequiredViewAsType(source, R.id.road_map_indicator, "field 'roadMapIndicator'", MagicIndicator.class);
        target.roadMapPager = Utils.findRequiredViewAsType(source, R.id.road_map_pager, "field 'roadMapPager'", CustomViewPager.class);
        target.navigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        // A missing id fails here with the field and method named in the message. The view is kept
        // so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.navigate_back_btn, "field 'navigateBackBtn' and method 'onViewClicked'");
        target.navigateBackBtn = Utils.castView(view, R.id.navigate_back_btn, "field 'navigateBackBtn'", ImageView.class);
        navigateBackBtnView = view;
        // Debounced, so quick repeated taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntelligentGoMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roadMapIndicator = null;
        target.roadMapPager = null;
        target.navigateTitle = null;
        target.navigateBackBtn = null;

        navigateBackBtnView.setOnClickListener(null);
        navigateBackBtnView = null;
    }
}

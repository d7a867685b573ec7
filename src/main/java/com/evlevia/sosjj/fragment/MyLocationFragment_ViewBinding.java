/*
 * Binds five views of the location layout to MyLocationFragment's fields by resource ID, and sets
 * them back to null on unbind.
 */
package com.evlevia.sosjj.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evlevia.sosjj.R;
import com.qk.common.widget.HeaderView;

public class MyLocationFragment_ViewBinding implements Unbinder {
    private MyLocationFragment target;

    @UiThread
    public MyLocationFragment_ViewBinding(MyLocationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the ID is missing or
        // the view has the wrong type.
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.content, "field 'viewGroup'", LinearLayout.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", RelativeLayout.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLocationFragment target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewGroup = null;
        target.headerView = null;
        target.mMapView = null;
        target.leftLayout = null;
        target.rightLayout = null;
    }
}

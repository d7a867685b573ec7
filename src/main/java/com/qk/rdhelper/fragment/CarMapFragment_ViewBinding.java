/*
 * Connects CarMapFragment's fields to views in its inflated layout and routes clicks on four of
 * them to onViewClicked, on top of the bindings the parent binding class makes. Construction binds
 * the parent's views first, then these. unbind reverses this: it clears this class's fields and
 * listeners before the parent clears its own, and it may run only once.
 */
package com.qk.rdhelper.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qk.rdhelper.R;

public class CarMapFragment_ViewBinding extends BaseMapFragment_ViewBinding {
    /**
     * Held until unbind, where null marks the bindings as cleared.
     */
    private CarMapFragment target;

    /**
     * View references kept only so that unbind can detach their click listeners.
     */
    private View goNowBtnView;
    private View roadSideFilterView;
    private View indoorFilterView;
    private View aboveGroundFilterView;

    @UiThread
    public CarMapFragment_ViewBinding(final CarMapFragment target, View source) {
        // Runs first so the parent binding's fields are set before this class adds its own.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with this description, naming the field and method, if the layout
        // lacks the id; castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.go_now_btn, "field 'goNowBtn' and method 'onViewClicked'");
        target.goNowBtn = Utils.castView(view, R.id.go_now_btn, "field 'goNowBtn'", TextView.class);
        goNowBtnView = view;
        // The debouncing listener drops rapid repeated clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.parkStationRemain = Utils.findRequiredViewAsType(source, R.id.park_station_remain, "field 'parkStationRemain'", TextView.class);
        target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_txt, "field 'distanceTxt'", TextView.class);
        target.distanceTime = Utils.findRequiredViewAsType(source, R.id.distance_time, "field 'distanceTime'", TextView.class);
        target.locationTxt = Utils.findRequiredViewAsType(source, R.id.location_txt, "field 'locationTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.road_side_filter, "field 'roadSideFilter' and method 'onViewClicked'");
        target.roadSideFilter = Utils.castView(view, R.id.road_side_filter, "field 'roadSideFilter'", TextView.class);
        roadSideFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.indoor_filter, "field 'indoorFilter' and method 'onViewClicked'");
        target.indoorFilter = Utils.castView(view, R.id.indoor_filter, "field 'indoorFilter'", TextView.class);
        indoorFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.above_ground_filter, "field 'aboveGroundFilter' and method 'onViewClicked'");
        target.aboveGroundFilter = Utils.castView(view, R.id.above_ground_filter, "field 'aboveGroundFilter'", TextView.class);
        aboveGroundFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CarMapFragment target = this.target;
        // A second call finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goNowBtn = null;
        target.parkStationRemain = null;
        target.distanceTxt = null;
        target.distanceTime = null;
        target.locationTxt = null;
        target.roadSideFilter = null;
        target.indoorFilter = null;
        target.aboveGroundFilter = null;

        // Listeners are removed so the views no longer call into the fragment once it is unbound.
        goNowBtnView.setOnClickListener(null);
        goNowBtnView = null;
        roadSideFilterView.setOnClickListener(null);
        roadSideFilterView = null;
        indoorFilterView.setOnClickListener(null);
        indoorFilterView = null;
        aboveGroundFilterView.setOnClickListener(null);
        aboveGroundFilterView = null;

        // The parent is cleared last, after this class's own fields.
        super.unbind();
    }
}

/*
 * Implements the station row binding with a bit mask of dirty flags: 0x1 for the view model, 0x2
 * for the click listener and 0x4 for the first full bind. executeBindings reads every view model
 * getter and pushes the values into the fifteen mapped views when the view model flag or the
 * first-bind flag is set, and attaches the click listener only on the first bind. Clicks pass
 * through a generated OnClickListener with id 1 to _internalCallbackOnClick, which reads the
 * listener and view model at click time. Changes from the view model mark the row dirty only for
 * whole-object notifications.
 */
package com.qk.bus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qk.bus.BR;

public class BusStationListItemBindingImpl extends BusStationListItemBinding implements com.qk.bus.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts and no views that carry only an id, so both tables are
     * null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView11;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * 15 is the number of views mapBindings collects from the layout into the bindings array.
     */
    public BusStationListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private BusStationListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 means one observable field slot, used for the view model; the array positions
        // follow the layout's binding tags.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        // Clearing the tags removes the binding markers the layout used for mapping, leaving the
        // views' tags free.
        this.currtLocationImg.setTag(null);
        this.itemParent.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.stationIndex.setTag(null);
        this.stationName.setTag(null);
        this.statusArrived0.setTag(null);
        this.statusArrived1.setTag(null);
        this.statusArrived2.setTag(null);
        this.statusArrived3.setTag(null);
        this.statusArrived4.setTag(null);
        this.statusImgOntheway0.setTag(null);
        this.statusImgOntheway1.setTag(null);
        this.statusImgOntheway2.setTag(null);
        this.statusImgOntheway3.setTag(null);
        this.statusImgOntheway4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.qk.bus.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind so that views and the click listener are set before anything is
        // bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing; 0x4 alone is enough, because both branches of
                // executeBindings test it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Lets generic code set variables by BR id; unknown ids return false and change nothing.
        if (BR.bsivm == variableId) {
            setBsivm((com.qk.bus.bind.BusStationItemVM) variable);
        }
        else if (BR.itemClickListener == variableId) {
            setItemClickListener((com.qk.bus.BusQueryItemDetailActivity.StationItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBsivm(@Nullable com.qk.bus.bind.BusStationItemVM Bsivm) {
        // Observes the view model in slot 0, so its notifications reach onFieldChange; a new value
        // replaces the earlier registration.
        updateRegistration(0, Bsivm);
        this.mBsivm = Bsivm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bsivm);
        super.requestRebind();
    }
    public void setItemClickListener(@Nullable com.qk.bus.BusQueryItemDetailActivity.StationItemClickListener ItemClickListener) {
        // Flag 0x2 is set, but executeBindings never tests it; the new listener takes effect on
        // the next click because the callback reads the field then.
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, the view model.
        switch (localFieldId) {
            case 0 :
                return onChangeBsivm((com.qk.bus.bind.BusStationItemVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBsivm(com.qk.bus.bind.BusStationItemVM Bsivm, int fieldId) {
        // Only a whole-object change marks the row dirty; a single-property notification such as
        // BR.stationDrawable returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change made during binding sets
            // fresh flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bsivmStationName = null;
        int bsivmNameSize = 0;
        int bsivmDrivingIconVisible1 = 0;
        int bsivmDrivingIconVisible3 = 0;
        int bsivmArriveIconVisible0 = 0;
        com.qk.bus.bind.BusStationItemVM bsivm = mBsivm;
        float bsivmIndexSize = 0;
        com.qk.bus.BusQueryItemDetailActivity.StationItemClickListener itemClickListener = mItemClickListener;
        int bsivmDrivingIconVisible2 = 0;
        int bsivmArriveIconVisible4 = 0;
        int bsivmBusTextColor = 0;
        int bsivmArriveIconVisible1 = 0;
        int bsivmDrivingIconVisible0 = 0;
        java.lang.String bsivmStationIndex = null;
        int bsivmArriveIconVisible2 = 0;
        int bsivmNearestStationVisibility = 0;
        int bsivmDrivingIconVisible4 = 0;
        int bsivmStationDrawable = 0;
        int bsivmArriveIconVisible3 = 0;

        // 0x5 means the view model changed or this is the first bind.
        if ((dirtyFlags & 0x5L) != 0) {


                // With a null view model the default values (0, null, 0f) are what get pushed into
                // the views.
                if (bsivm != null) {
                    // read bsivm.drivingIconVisible(1)
                    bsivmDrivingIconVisible1 = bsivm.getDrivingIconVisible(1);
                    // read bsivm.nameSize
                    bsivmNameSize = bsivm.getNameSize();
                    // read bsivm.arriveIconVisible(3)
                    bsivmArriveIconVisible3 = bsivm.getArriveIconVisible(3);
                    // read bsivm.stationName
                    bsivmStationName = bsivm.getStationName();
                    // read bsivm.busTextColor
                    bsivmBusTextColor = bsivm.getBusTextColor();
                    // read bsivm.stationDrawable
                    bsivmStationDrawable = bsivm.getStationDrawable();
                    // read bsivm.nearestStationVisibility
                    bsivmNearestStationVisibility = bsivm.getNearestStationVisibility();
                    // read bsivm.drivingIconVisible(2)
                    bsivmDrivingIconVisible2 = bsivm.getDrivingIconVisible(2);
                    // read bsivm.arriveIconVisible(0)
                    bsivmArriveIconVisible0 = bsivm.getArriveIconVisible(0);
                    // read bsivm.arriveIconVisible(4)
                    bsivmArriveIconVisible4 = bsivm.getArriveIconVisible(4);
                    // read bsivm.drivingIconVisible(3)
                    bsivmDrivingIconVisible3 = bsivm.getDrivingIconVisible(3);
                    // read bsivm.arriveIconVisible(1)
                    bsivmArriveIconVisible1 = bsivm.getArriveIconVisible(1);
                    // read bsivm.drivingIconVisible(4)
                    bsivmDrivingIconVisible4 = bsivm.getDrivingIconVisible(4);
                    // read bsivm.stationIndex
                    bsivmStationIndex = bsivm.getStationIndex();
                    // read bsivm.drivingIconVisible(0)
                    bsivmDrivingIconVisible0 = bsivm.getDrivingIconVisible(0);
                    // read bsivm.arriveIconVisible(2)
                    bsivmArriveIconVisible2 = bsivm.getArriveIconVisible(2);
                    // read bsivm.indexSize
                    bsivmIndexSize = bsivm.getIndexSize();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.currtLocationImg.setVisibility(bsivmNearestStationVisibility);
            // Goes through the android:background adapter, so the drawable id is set as a
            // resource.
            com.qk.bus.bind.BusStationItemVM.setStationBg(this.mboundView11, bsivmStationDrawable);
            this.stationIndex.setTextColor(bsivmBusTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.stationIndex, bsivmIndexSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stationIndex, bsivmStationIndex);
            this.stationName.setTextColor(bsivmBusTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.stationName, bsivmNameSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stationName, bsivmStationName);
            // Same pixel value as the name text size, so the name column is exactly one character
            // wide.
            com.qk.bus.bind.BusStationItemVM.setChineseWordWidth(this.stationName, bsivmNameSize);
            // Slots are mapped in reverse. Example: a single arriving bus at list index 0 lights
            // statusArrived4.
            this.statusArrived0.setVisibility(bsivmArriveIconVisible4);
            this.statusArrived1.setVisibility(bsivmArriveIconVisible3);
            this.statusArrived2.setVisibility(bsivmArriveIconVisible2);
            this.statusArrived3.setVisibility(bsivmArriveIconVisible1);
            this.statusArrived4.setVisibility(bsivmArriveIconVisible0);
            // Same reverse mapping for the on-the-way icons: list index 0 drives
            // statusImgOntheway4.
            this.statusImgOntheway0.setVisibility(bsivmDrivingIconVisible4);
            this.statusImgOntheway1.setVisibility(bsivmDrivingIconVisible3);
            this.statusImgOntheway2.setVisibility(bsivmDrivingIconVisible2);
            this.statusImgOntheway3.setVisibility(bsivmDrivingIconVisible1);
            this.statusImgOntheway4.setVisibility(bsivmDrivingIconVisible0);
        }
        // The shared callback is attached once; it looks up the listener at click time, so it is
        // never reattached.
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemParent.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemClickListener
        com.qk.bus.BusQueryItemDetailActivity.StationItemClickListener itemClickListener = mItemClickListener;
        // bsivm
        com.qk.bus.bind.BusStationItemVM bsivm = mBsivm;
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;



        // A null listener makes the click do nothing; the view model passed on may still be null.
        itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
        if (itemClickListenerJavaLangObjectNull) {




            itemClickListener.onClick(callbackArg_0, bsivm);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bsivm
        flag 1 (0x2L): itemClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}

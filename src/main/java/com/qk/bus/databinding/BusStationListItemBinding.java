/*
 * Declares the binding for the bus_station_list_item layout: its views are public final fields,
 * and it holds two bindable variables, the station view model and the row click listener. Both
 * setters are abstract and are implemented by the concrete binding, which copies values into the
 * views. The static inflate and bind methods create instances through ViewDataBinding with the
 * default binding component or one that is passed in.
 */
package com.qk.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qk.bus.BusQueryItemDetailActivity;
import com.qk.bus.R;
import com.qk.bus.bind.BusStationItemVM;

public abstract class BusStationListItemBinding extends ViewDataBinding {

  /**
   * Marker shown when the bound station is the nearest one.
   */
  @NonNull
  public final ImageView currtLocationImg;

  @NonNull
  public final LinearLayout itemParent;

  @NonNull
  public final TextView stationIndex;

  @NonNull
  public final TextView stationName;

  /**
   * Five arrived icons and five on-the-way icons form bus slots; the concrete binding fills them
   * in reverse, so statusArrived0 shows slot 4 of the bus list and statusArrived4 shows slot 0.
   */
  @NonNull
  public final ImageView statusArrived0;

  @NonNull
  public final ImageView statusArrived1;

  @NonNull
  public final ImageView statusArrived2;

  @NonNull
  public final ImageView statusArrived3;

  @NonNull
  public final ImageView statusArrived4;

  @NonNull
  public final ImageView statusImgOntheway0;

  @NonNull
  public final ImageView statusImgOntheway1;

  @NonNull
  public final ImageView statusImgOntheway2;

  @NonNull
  public final ImageView statusImgOntheway3;

  @NonNull
  public final ImageView statusImgOntheway4;

  /**
   * Current view model; read when bindings are executed and when the row is clicked.
   */
  @Bindable
  protected BusStationItemVM mBsivm;

  /**
   * Called with the clicked view and the current view model.
   */
  @Bindable
  protected BusQueryItemDetailActivity.StationItemClickListener mItemClickListener;

  /**
   * Views arrive already looked up by the subclass; _localFieldCount is how many observable
   * variables the binding tracks.
   */
  protected BusStationListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView currtLocationImg, LinearLayout itemParent, TextView stationIndex,
      TextView stationName, ImageView statusArrived0, ImageView statusArrived1,
      ImageView statusArrived2, ImageView statusArrived3, ImageView statusArrived4,
      ImageView statusImgOntheway0, ImageView statusImgOntheway1, ImageView statusImgOntheway2,
      ImageView statusImgOntheway3, ImageView statusImgOntheway4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currtLocationImg = currtLocationImg;
    this.itemParent = itemParent;
    this.stationIndex = stationIndex;
    this.stationName = stationName;
    this.statusArrived0 = statusArrived0;
    this.statusArrived1 = statusArrived1;
    this.statusArrived2 = statusArrived2;
    this.statusArrived3 = statusArrived3;
    this.statusArrived4 = statusArrived4;
    this.statusImgOntheway0 = statusImgOntheway0;
    this.statusImgOntheway1 = statusImgOntheway1;
    this.statusImgOntheway2 = statusImgOntheway2;
    this.statusImgOntheway3 = statusImgOntheway3;
    this.statusImgOntheway4 = statusImgOntheway4;
  }

  /**
   * Implementations register the view model for change notifications and request a rebind.
   */
  public abstract void setBsivm(@Nullable BusStationItemVM bsivm);

  @Nullable
  public BusStationItemVM getBsivm() {
    return mBsivm;
  }

  public abstract void setItemClickListener(
      @Nullable BusQueryItemDetailActivity.StationItemClickListener itemClickListener);

  @Nullable
  public BusQueryItemDetailActivity.StationItemClickListener getItemClickListener() {
    return mItemClickListener;
  }

  /**
   * Same as the four-argument inflate with the default binding component.
   */
  @NonNull
  public static BusStationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BusStationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated layout is always bus_station_list_item, whatever parent is given.
    return ViewDataBinding.<BusStationListItemBinding>inflateInternal(inflater, R.layout.bus_station_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static BusStationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BusStationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view.
    return ViewDataBinding.<BusStationListItemBinding>inflateInternal(inflater, R.layout.bus_station_list_item, null, false, component);
  }

  public static BusStationListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BusStationListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated bus_station_list_item view and casts the result to this type.
    return (BusStationListItemBinding)bind(component, view, R.layout.bus_station_list_item);
  }
}

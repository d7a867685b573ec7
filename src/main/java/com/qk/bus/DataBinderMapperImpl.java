/*
 * Maps layout ids and view tags to data binding classes for one layout, bus_station_list_item, and
 * maps binding variable ids to their names. getDataBinder turns a layout id into a local index,
 * checks the root view's tag and builds the matching binding. collectDependencies adds the base
 * adapters mapper for layouts this table does not know.
 */
package com.qk.bus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qk.bus.databinding.BusStationListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_BUSSTATIONLISTITEM = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local indices start at 1 and a value above
   * 0 means the layout is known.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bus_station_list_item, LAYOUT_BUSSTATIONLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BUSSTATIONLISTITEM: {
          // The tag must equal the layout's tag string; a known layout with any other tag throws
          // instead of returning null.
          if ("layout/bus_station_list_item_0".equals(tag)) {
            return new BusStationListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bus_station_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Returns null for layout ids not in the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For a known layout with several root views, the switch below has no cases, so the result is
    // null after the tag check, or an exception if the first view has no tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse lookup from tag to layout id; a null or unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids not in the table give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 is the "_all" entry; the other keys are the variable ids from BR.
      sKeys.put(0, "_all");
      sKeys.put(BR.busTextColor, "busTextColor");
      sKeys.put(BR.bsivm, "bsivm");
      sKeys.put(BR.nameSize, "nameSize");
      sKeys.put(BR.stationDrawable, "stationDrawable");
      sKeys.put(BR.stationName, "stationName");
      sKeys.put(BR.nearestStationVisibility, "nearestStationVisibility");
      sKeys.put(BR.indexSize, "indexSize");
      sKeys.put(BR.stationIndex, "stationIndex");
      sKeys.put(BR.itemClickListener, "itemClickListener");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // The one tag known here, matched to the same layout registered in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/bus_station_list_item_0", R.layout.bus_station_list_item);
    }
  }
}

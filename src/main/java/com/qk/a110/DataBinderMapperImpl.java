/*
 * Maps data-binding layout and variable ids for this module and hands the framework three further
 * mappers to consult. Both binder lookups check an id table that holds no entries here, so its get
 * returns the default 0, no tag check fires and each returns null. Tag lookups likewise always
 * yield 0, while variable ids 0 to 17 translate to names through a static table.
 */
package com.qk.a110;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Capacity 0 and nothing is ever put into it, so get returns 0 for every layout id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A known layout must carry a binding tag
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if (views == null || views.length == 0) {
      return null;
    }
    // A known layout must carry a binding tag
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map is empty, so a non-null tag also falls through to 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids outside 0 to 17 are absent, so SparseArray.get returns null for them.
    return InnerBrLookup.sKeys.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.qk.bus.DataBinderMapperImpl());
    result.add(new com.qk.driver.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewHolder");
      sKeys.put(2, "itemEventHandler");
      sKeys.put(3, "model");
      sKeys.put(4, "busTextColor");
      sKeys.put(5, "bsivm");
      sKeys.put(6, "nameSize");
      sKeys.put(7, "stationDrawable");
      sKeys.put(8, "stationName");
      sKeys.put(9, "nearestStationVisibility");
      sKeys.put(10, "indexSize");
      sKeys.put(11, "stationIndex");
      sKeys.put(12, "itemClickListener");
      sKeys.put(13, "record_id");
      sKeys.put(14, "driver_id");
      sKeys.put(15, "validate_code");
      sKeys.put(16, "drvm");
      sKeys.put(17, "validate_code_img");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}

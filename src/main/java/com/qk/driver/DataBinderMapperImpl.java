/*
 * Resolves a layout resource id and the tag on its root view to a binding object, and knows a
 * single layout, driver_fragment_record. Two static tables convert binding-variable ids to names
 * and layout tags to layout ids. collectDependencies lists one further mapper, for the
 * data-binding library's base adapters. Unknown layouts give null rather than an error.
 */
package com.qk.driver;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qk.driver.databinding.DriverFragmentRecordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for an absent key, which the > 0
   * checks below treat as an unknown layout.
   */
  private static final int LAYOUT_DRIVERFRAGMENTRECORD = 1;
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.driver_fragment_record, LAYOUT_DRIVERFRAGMENTRECORD);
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
        case  LAYOUT_DRIVERFRAGMENTRECORD: {
          // The root view's tag must match this exact string. Any other non-null tag throws, and a
          // null tag has already failed above.
          if ("layout/driver_fragment_record_0".equals(tag)) {
            return new DriverFragmentRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for driver_fragment_record is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no cases here, so for the known layout this method returns null once the first
      // view is found to have a tag.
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
    // Reverse of the tag check above: the tag for driver_fragment_record maps to its layout id,
    // and anything else maps to 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids absent from InnerBrLookup, such as 1 to 12.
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
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(BR.record_id, "record_id");
      sKeys.put(BR.driver_id, "driver_id");
      sKeys.put(BR.validate_code, "validate_code");
      sKeys.put(BR.drvm, "drvm");
      sKeys.put(BR.validate_code_img, "validate_code_img");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/driver_fragment_record_0", R.layout.driver_fragment_record);
    }
  }
}

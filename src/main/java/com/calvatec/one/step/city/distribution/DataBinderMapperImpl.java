/*
 * Maps the app's two data-bound layouts, activity_print and layout_xie_item, to their binding
 * classes. A layout resource id is first turned into a local code by INTERNAL_LAYOUT_ID_LOOKUP,
 * and the root view's tag, which must read "layout/<name>_0", then picks and checks the binding
 * class. getLayoutId goes the other way, from tag to resource id. collectDependencies hands the
 * library modules' mappers to the merging mapper, which asks them in turn.
 */
package com.calvatec.one.step.city.distribution;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.calvatec.one.step.city.distribution.databinding.ActivityPrintBindingImpl;
import com.calvatec.one.step.city.distribution.databinding.LayoutXieItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 can mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYPRINT = 1;
  private static final int LAYOUT_LAYOUTXIEITEM = 2;
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvatec.one.step.city.distribution.R.layout.activity_print, LAYOUT_ACTIVITYPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvatec.one.step.city.distribution.R.layout.layout_xie_item, LAYOUT_LAYOUTXIEITEM);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module maps to 0, skips the switch and yields null, which lets the
    // merging mapper try the next mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Binding needs the tag to tell which layout variant was inflated, so an untagged root is
        // an error rather than a miss.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPRINT: {
          // Only the "_0" variant exists; any other tag for a known layout throws instead of
          // falling through to null.
          if ("layout/activity_print_0".equals(tag)) {
            return new ActivityPrintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_print is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTXIEITEM: {
          if ("layout/layout_xie_item_0".equals(tag)) {
            return new LayoutXieItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_xie_item is invalid. Received: " + tag);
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
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The library modules' mappers; MergedDataBinderMapper adds them (and their own
    // dependencies) after this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixsatix.print.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0 is the "_all" entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_print_0", com.calvatec.one.step.city.distribution.R.layout.activity_print);
      sKeys.put("layout/layout_xie_item_0", com.calvatec.one.step.city.distribution.R.layout.layout_xie_item);
    }
  }
}

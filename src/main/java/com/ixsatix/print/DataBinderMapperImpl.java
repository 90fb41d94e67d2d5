/*
 * Maps layout resources to their data binding classes for five print layouts. A static table turns
 * each R.layout id into a small local index. The single-view getDataBinder switches on that index,
 * checks the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding. getLayoutId goes the other way, from tag to resource id. Unknown ids give null and
 * unknown tags give 0, and collectDependencies adds the base adapters mapper.
 */
package com.ixsatix.print;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.ixsatix.print.databinding.LayoutPrintBangmaiBindingImpl;
import com.ixsatix.print.databinding.LayoutPrintFuwuBindingImpl;
import com.ixsatix.print.databinding.LayoutPrintJiaohuocheBindingImpl;
import com.ixsatix.print.databinding.LayoutPrintKuaidiBindingImpl;
import com.ixsatix.print.databinding.LayoutPrintTongchengBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  private static final int LAYOUT_LAYOUTPRINTBANGMAI = 1;
  private static final int LAYOUT_LAYOUTPRINTFUWU = 2;
  private static final int LAYOUT_LAYOUTPRINTJIAOHUOCHE = 3;
  private static final int LAYOUT_LAYOUTPRINTKUAIDI = 4;
  private static final int LAYOUT_LAYOUTPRINTTONGCHENG = 5;
  /**
   * SparseIntArray.get returns 0 for a missing key, so the local indices start at 1 and 0 can mean
   * "not one of these layouts".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvatec.one.step.city.distribution.R.layout.layout_print_bangmai, LAYOUT_LAYOUTPRINTBANGMAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvatec.one.step.city.distribution.R.layout.layout_print_fuwu, LAYOUT_LAYOUTPRINTFUWU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvatec.one.step.city.distribution.R.layout.layout_print_jiaohuoche, LAYOUT_LAYOUTPRINTJIAOHUOCHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvatec.one.step.city.distribution.R.layout.layout_print_kuaidi, LAYOUT_LAYOUTPRINTKUAIDI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvatec.one.step.city.distribution.R.layout.layout_print_tongcheng, LAYOUT_LAYOUTPRINTTONGCHENG);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int internalId) {
    // Example: the id of layout_print_kuaidi yields 4, while any id outside the table yields 0 and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a layout variant, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTPRINTBANGMAI: {
          // An exact tag match confirms the view was inflated from this layout; any other tag is
          // rejected, and the message includes the value received.
          if ("layout/layout_print_bangmai_0".equals(tag)) {
            return new LayoutPrintBangmaiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_print_bangmai is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRINTFUWU: {
          if ("layout/layout_print_fuwu_0".equals(tag)) {
            return new LayoutPrintFuwuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_print_fuwu is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRINTJIAOHUOCHE: {
          if ("layout/layout_print_jiaohuoche_0".equals(tag)) {
            return new LayoutPrintJiaohuocheBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_print_jiaohuoche is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRINTKUAIDI: {
          if ("layout/layout_print_kuaidi_0".equals(tag)) {
            return new LayoutPrintKuaidiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_print_kuaidi is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRINTTONGCHENG: {
          if ("layout/layout_print_tongcheng_0".equals(tag)) {
            return new LayoutPrintTongchengBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_print_tongcheng is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int internalId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For known layouts this only checks that the first view has a tag; null is returned for every
    // id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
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
    // An unknown tag maps to 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding framework also consults the mappers returned here, so bindings from the
    // base adapters library resolve as well.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * These holder classes build their tables only when first accessed.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/layout_print_bangmai_0", com.calvatec.one.step.city.distribution.R.layout.layout_print_bangmai);
      sKeys.put("layout/layout_print_fuwu_0", com.calvatec.one.step.city.distribution.R.layout.layout_print_fuwu);
      sKeys.put("layout/layout_print_jiaohuoche_0", com.calvatec.one.step.city.distribution.R.layout.layout_print_jiaohuoche);
      sKeys.put("layout/layout_print_kuaidi_0", com.calvatec.one.step.city.distribution.R.layout.layout_print_kuaidi);
      sKeys.put("layout/layout_print_tongcheng_0", com.calvatec.one.step.city.distribution.R.layout.layout_print_tongcheng);
    }
  }
}

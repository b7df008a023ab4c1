/*
 * Resolves this feature's two data-binding layouts to generated binding classes, choosing between
 * a default and a sw600dp variant of each by the root view's tag. layoutIds turns a registered
 * layout id into a local constant, and b switches on that constant and then on the tag.
 * getLayoutId maps a tag string back to an id through LayoutIdLookup.keys. Unregistered ids return
 * null, which leaves them to the dependency mappers.
 */
package com.syvidex.features.recap;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import recaplayouts.LayoutIdLookup;

import recapbinding.FragmentShareRecapBottomSheetBindingImpl;
import recapbinding.FragmentShareRecapBottomSheetBindingSw600dpImpl;
import recapbinding.ItemShareRecapBindingImpl;
import recapbinding.ItemShareRecapBindingSw600dpImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTSHARERECAPBOTTOMSHEET = 1;

  private static final int LAYOUT_ITEMSHARERECAP = 2;

  /**
   * Maps the two registered ids to 1 and 2, the values of LAYOUT_FRAGMENTSHARERECAPBOTTOMSHEET and
   * LAYOUT_ITEMSHARERECAP; any other id reads as 0.
   */
  public static final SparseIntArray layoutIds;

  static  {
    SparseIntArray sparseIntArray = new SparseIntArray(2);
    layoutIds = sparseIntArray;
    sparseIntArray.put(2131558478, 1);
    layoutIds.put(2131558516, 2);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syvidex.route.DataBinderMapperImpl());
    result.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding b(View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Example: id 2131558516 reads 2 here. A tag of layout-sw600dp/item_share_recap_0 then gives
    // ItemShareRecapBindingSw600dpImpl, and layout/item_share_recap_0 gives
    // ItemShareRecapBindingImpl.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The two tag strings in each case are distinct, so the order of the equals checks does not
      // change the result; a tag matching neither throws instead of returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSHARERECAPBOTTOMSHEET: {
          if ("layout/fragment_share_recap_bottom_sheet_0".equals(tag)) {
            return new FragmentShareRecapBottomSheetBindingImpl(null, view);
          }
          if ("layout-sw600dp/fragment_share_recap_bottom_sheet_0".equals(tag)) {
            return new FragmentShareRecapBottomSheetBindingSw600dpImpl(null, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_recap_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHARERECAP: {
          if ("layout-sw600dp/item_share_recap_0".equals(tag)) {
            return new ItemShareRecapBindingSw600dpImpl(null, view);
          }
          if ("layout/item_share_recap_0".equals(tag)) {
            return new ItemShareRecapBindingImpl(null, view);
          }
          throw new IllegalArgumentException("The tag for item_share_recap is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding c(View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    // Returns null for a registered id too, after requiring the first view to carry a tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}

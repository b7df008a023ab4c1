/*
 * Maps this feature's two data-binding layouts to generated binding classes. b reads a layout id
 * through layoutIds, which turns the registered ids into the local constants 1 and 2, then checks
 * the root view's tag before building AchievementCardBindingImpl or ElveNixBindingImpl.
 * getLayoutId goes the other way, from a tag string to an id via LayoutIdLookup.keys. Unregistered
 * ids return null, which leaves them to the dependency mappers.
 */
package com.syvidex.features.elvenix;

import achievementlayouts.LayoutIdLookup;

import app.elvenix.binding.AchievementCardBindingImpl;
import app.elvenix.binding.ElveNixBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTACHIEVEMENT = 1;

  private static final int LAYOUT_FRAGMENTSHAREACHIEVEMENT = 2;

  /**
   * An id absent from this array reads as 0, which b and c treat as not belonging to this mapper.
   */
  public static final SparseIntArray layoutIds;

  static  {
    SparseIntArray sparseIntArray = new SparseIntArray(2);
    layoutIds = sparseIntArray;
    sparseIntArray.put(2131558457, 1);
    layoutIds.put(2131558477, 2);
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
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: b(view, 2131558477) reads 2, so only the tag layout/fragment_share_achievement_0
      // gives an ElveNixBindingImpl; any other tag throws rather than returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTACHIEVEMENT: {
          if ("layout/fragment_achievement_0".equals(tag)) {
            return new AchievementCardBindingImpl(null, view);
          }
          throw new IllegalArgumentException("The tag for fragment_achievement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAREACHIEVEMENT: {
          if ("layout/fragment_share_achievement_0".equals(tag)) {
            return new ElveNixBindingImpl(null, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_achievement is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding c(View[] views, int layoutId) {
    // Even for a registered id this returns null, after requiring the first view to have a tag.
    if(views.length == 0) {
      return null;
    }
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

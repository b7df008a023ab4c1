/*
 * Data-binding mapper for a feature that registers no layouts of its own. Because layoutIds is
 * empty, b and c never build a binding, and every lookup falls to the four mappers listed in
 * collectDependencies. getLayoutId still resolves tag strings through LayoutIdLookup.keys.
 */
package com.syvidex.features.liveness.institution;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import institutionlayouts.LayoutIdLookup;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds;

  static  {
    // Capacity 0 and no put calls, so get returns its default 0 for any id and the tag checks
    // below are never reached.
    SparseIntArray sparseIntArray = new SparseIntArray(0);
    layoutIds = sparseIntArray;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Four mappers are added, filling the initial capacity, in the order shown.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syvidex.features.liveness.api.DataBinderMapperImpl());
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
    }
    return null;
  }

  @Override
  public final ViewDataBinding c(View[] views, int layoutId) {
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
    // A null tag maps to 0, as does a tag missing from LayoutIdLookup.keys.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}

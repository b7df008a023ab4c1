/*
 * Data binding mapper for the individual liveness module. It registers no layouts itself, so b and
 * c return null or reject an untagged root. It lists four dependency mappers, among them the
 * liveness API mapper, and resolves tag strings to ids through IndividualLayoutIds.
 */
package com.syvidex.features.liveness.individual;

import individuallayouts.IndividualLayoutIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    // This module has no data-bound layouts of its own.
    public static final SparseIntArray layoutIdMap;

    static {
        // Empty map: get returns 0 for every id, so the tag checks below stay inactive.
        layoutIdMap = new SparseIntArray(0);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Listing the liveness API mapper lets its fragment_liveness phone and tablet bindings be
        // found through this module's mapper.
        arrayList.add(new com.syvidex.features.liveness.api.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.route.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        // This combines the index check and the tag check in one condition; with no entries the
        // condition is false and null follows.
        if (localizedLayoutId > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding c(View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        int childView = layoutIdMap.get(layoutId);
        if (childView > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A missing table entry and a null tag both return 0.
        Integer tmpVal = (Integer) IndividualLayoutIds.keys.get(tag);
        return tmpVal != null ? tmpVal : 0;
    }

}

/*
 * Data binding mapper for the LinkAja feature. No layout ids are mapped here, so b and c return
 * null, and other layouts are left to the four listed dependency mappers. Tag strings are turned
 * into layout ids by looking them up in LinkAjaLayoutIds.
 */
package com.syvidex.features.linkaja;

import linkajalayouts.LinkAjaLayoutIds;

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
        // Nothing is put into this map here, so get returns 0 for every layout id.
        layoutIdMap = new SparseIntArray(0);
    }

    @Override
    public final List collectDependencies() {
        // Each call creates new instances of the four dependency mappers in this order.
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.route.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.shared.partner.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        // Example: any layoutId reads 0 from the empty map, so the tag check below is skipped and
        // null is returned.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding c(View[] views, int layoutId) {
        // Guards the views[0] access below when no root views are passed.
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
        // The cast relies on the table holding Integer values; an absent key gives 0, as a null
        // tag does.
        Integer tmpVal = (Integer) LinkAjaLayoutIds.keys.get(tag);
        return tmpVal != null ? tmpVal : 0;
    }

}

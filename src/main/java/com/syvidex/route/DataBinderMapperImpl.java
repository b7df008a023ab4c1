/*
 * Data binding mapper for this module. It lists the mappers of the modules it depends on and
 * resolves layout names to ids through RouteLayoutIds. It registers no layouts of its own, so its
 * bind methods return null or throw and never create a binding.
 */
package com.syvidex.route;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import routelayout.RouteLayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding b(View view, int i) {
        // An id absent from layoutIds makes get return 0, so null is returned. With the table left
        // empty here that covers every id, and the tag check only matters if entries are added.
        if (layoutIds.get(i) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final ViewDataBinding c(View[] viewArr, int i) {
        // The empty-array test comes first so viewArr[0] is never read out of bounds.
        if (viewArr.length == 0 || layoutIds.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String str) {
        // A null name and a name missing from RouteLayoutIds.keys both map to 0.
        if (str == null) {
            return 0;
        }
        Integer num = (Integer) RouteLayoutIds.keys.get(str);
        return num != null ? num.intValue() : 0;
    }
}

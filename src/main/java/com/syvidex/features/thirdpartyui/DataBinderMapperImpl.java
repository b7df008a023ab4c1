/*
 * A data binding mapper with an empty layout table, so it builds no bindings itself; requests it
 * answers with null fall to the mappers listed in collectDependencies. Names still resolve to ids
 * through InnerBrLookup.
 */
package com.syvidex.features.thirdpartyui;

import thirdpartyuilookup.InnerBrLookup;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public final List collectDependencies() {
        ArrayList dependencies = new ArrayList(4);
        // Each mapper added here is also asked to bind, which covers layouts those modules own.
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.route.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.shared.partner.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        // With nothing in layoutIds, get returns the default 0 for any id, so this returns null at
        // the first check.
        if (layoutIds.get(layoutId) <= 0) {
            return null;
        }
        if (view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final ViewDataBinding c(View[] views, int layoutId) {
        // Returning on an empty array first keeps views[0] below in bounds.
        if (views.length == 0) {
            return null;
        }
        if (layoutIds.get(layoutId) <= 0) {
            return null;
        }
        if (views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String localId) {
        Integer lookupId;
        // Null input skips the map lookup; unknown names also give 0.
        if (localId == null || (lookupId = InnerBrLookup.lookup.get(localId)) == null) {
            return 0;
        }
        return lookupId.intValue();
    }
}

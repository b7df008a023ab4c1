/*
 * Data binding mapper for the image module. It registers one layout, fragment_permission_media,
 * and picks its phone or sw600dp binding class from the root view's tag. It also lists the mappers
 * of the base adapter, route and uikit modules it depends on.
 */
package com.syvidex.shared.image;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import databinding.FragmentPermissionMediaBindingImpl;
import databinding.FragmentPermissionMediaBindingSw600dpImpl;

import imagelayout.ImageLayoutIds;

import java.util.ArrayList;
import java.util.List;


public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout resource ids to internal indices; 0, the get default, means the layout is not
     * handled here.
     */
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        layoutIds = sparseIntArray;
        // Index 1 is the only index b acts on.
        sparseIntArray.put(R.layout.fragment_permission_media, 1);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.route.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding b(View view, int i) {
        // For example, R.layout.fragment_permission_media gives 1 and goes on to the tag check,
        // while any other id gives 0 and returns null.
        int i2 = layoutIds.get(i);
        if (i2 <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (i2 != 1) {
            return null;
        }
        // The tag names the layout folder the view was inflated from. So
        // "layout-sw600dp/fragment_permission_media_0" selects the sw600dp binding, and any other
        // non-null tag is rejected with IllegalArgumentException.
        if ("layout/fragment_permission_media_0".equals(tag)) {
            return new FragmentPermissionMediaBindingImpl(null, view);
        }
        if ("layout-sw600dp/fragment_permission_media_0".equals(tag)) {
            return new FragmentPermissionMediaBindingSw600dpImpl(null, view);
        }
        throw new IllegalArgumentException("The tag for fragment_permission_media is invalid. Received: " + tag);
    }

    @Override
    public final ViewDataBinding c(View[] viewArr, int i) {
        // Multi-view layouts are not bound here: a registered id yields null when the first view
        // carries a tag and throws when it lacks one.
        if (viewArr.length == 0 || layoutIds.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String str) {
        // Null and unknown names both resolve to 0.
        if (str == null) {
            return 0;
        }
        Integer num = (Integer) ImageLayoutIds.keys.get(str);
        return num != null ? num.intValue() : 0;
    }
}

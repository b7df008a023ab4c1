/*
 * A data binding mapper that knows one layout, fragment_share_streak, and builds its binding from
 * the tag on the inflated root view. Ids missing from layoutIds give null, so the framework tries
 * the mappers collectDependencies returns; getLayoutId maps names through InnerBrLookup.
 */
package com.syvidex.features.streak;


import streaklookup.InnerBrLookup;

import streakbinding.FragmentShareStreakBindingImpl;
import streakbinding.FragmentShareStreakBindingSw600dpImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;

    // Maps layout resource ids to the local binding index used below
    static {
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.fragment_share_streak, 1);
    }

    @Override
    public final List collectDependencies() {
        ArrayList dependencies = new ArrayList(4);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.route.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        ViewDataBinding viewDataBinding;
        // Resource id to local index; 0 means the layout is not one this mapper owns.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout whose root lacks a tag cannot be matched to a variant, so this is an
        // error rather than null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case 1:
                // The tag names the resource folder the view came from: the sw600dp tag gets the
                // Sw600dp binding, the plain layout tag the default one, and any other tag throws.
                if ("layout-sw600dp/fragment_share_streak_0".equals(tag)) {
                    viewDataBinding = new FragmentShareStreakBindingSw600dpImpl(null, view);
                } else if ("layout/fragment_share_streak_0".equals(tag)) {
                    viewDataBinding = new FragmentShareStreakBindingImpl(null, view);
                } else {
                    throw new IllegalArgumentException("The tag for fragment_share_streak is invalid. Received: " + tag);
                }
                break;
            default:
                viewDataBinding = null;
                break;
        }
        return viewDataBinding;
    }

    @Override
    public final ViewDataBinding c(View[] views, int layoutId) {
        // An empty array, an unknown id or a tagged first view all return null; only an untagged
        // first view of a known layout throws.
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
        if (localId == null || (lookupId = InnerBrLookup.lookup.get(localId)) == null) {
            return 0;
        }
        return lookupId.intValue();
    }
}

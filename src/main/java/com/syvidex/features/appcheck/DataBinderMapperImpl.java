/*
 * Data binding mapper for the app check module that also lists three library mappers. Its own view
 * map starts empty, so binding lookups find no local layout and return null, while tag names
 * resolve through LayoutIdLookup.
 */
package com.syvidex.features.appcheck;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import appchecklayout.LayoutIdLookup;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray viewIdMap = new SparseIntArray(0);
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A fresh list is built on each call; these mappers are consulted for layouts this module
        // does not bind itself.
        ArrayList<DataBinderMapper> dependencies = new ArrayList(3);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.route.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding b(View view, int i) {
        // SparseIntArray.get returns 0 for an unknown id, which skips the tag check.
        int localizedLayoutId = viewIdMap.get(i);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding c(View[] views, int i) {
        if (views.length != 0) {
            int localizedLayoutId = viewIdMap.get(i);
            if (localizedLayoutId > 0) {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        // Null tags and tags absent from the lookup both give 0, meaning no layout.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = (Integer) LayoutIdLookup.keys.get(tag);
        return layoutId != null ? layoutId : 0;
    }
}

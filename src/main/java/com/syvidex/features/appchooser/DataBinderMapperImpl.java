/*
 * Data binding mapper for the app chooser module. viewIdMap turns the two layout resource ids into
 * local constants, and b checks the root view's tag against the expected layout tag before
 * building the matching binding class. c and getLayoutId cover multi-root views and tag-to-id
 * lookup, and collectDependencies lists three further mappers.
 */
package com.syvidex.features.appchooser;


import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import chooserlayout.LayoutIdLookup;

import chooserbinding.FragmentAppChooserBottomSheetBindingImpl;
import chooserbinding.ItemAppChooserBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_FRAGMENTAPPCHOOSERBOTTOMSHEET = 1;

    private static final int LAYOUT_ITEMAPPCHOOSER = 2;

    /**
     * Keys are layout resource ids and values are the local constants 1 and 2; a missing key reads
     * as 0.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray(2);
    static {
        viewIdMap.put(R.layout.fragment_app_chooser_bottom_sheet, LAYOUT_FRAGMENTAPPCHOOSERBOTTOMSHEET);
        viewIdMap.put(R.layout.item_app_chooser, LAYOUT_ITEMAPPCHOOSER);
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dependencies = new ArrayList(3);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.route.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding b(View view, int i) {
        int localizedLayoutId = viewIdMap.get(i);
        // A result of 0 means the id is not one of this module's layouts, so null is returned.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            // Example: i = R.layout.item_app_chooser maps to 2, and a tag of
            // "layout/item_app_chooser_0" yields ItemAppChooserBindingImpl; any other tag throws.
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTAPPCHOOSERBOTTOMSHEET: {
                    if ("layout/fragment_app_chooser_bottom_sheet_0".equals(tag)) {
                        return new FragmentAppChooserBottomSheetBindingImpl(null, view);
                    }

                    throw new IllegalArgumentException("The tag for fragment_app_chooser_bottom_sheet is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMAPPCHOOSER: {
                    if ("layout/item_app_chooser_0".equals(tag)) {
                        return new ItemAppChooserBindingImpl(null, view);
                    }

                    throw new IllegalArgumentException("The tag for item_app_chooser is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding c(View[] views, int i) {
        // An empty array returns null; otherwise only the first view's tag is checked, and null is
        // still returned.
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
        // A null tag returns 0 without consulting LayoutIdLookup.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = (Integer) LayoutIdLookup.keys.get(tag);
        return layoutId != null ? layoutId : 0;
    }
}

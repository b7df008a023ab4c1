/*
 * Maps layout resource ids to the generated binding classes for six layouts. A static table gives
 * each layout an index from 1 to 6. b uses that index and the root view's tag string to choose and
 * construct the binding, and throws when the tag is missing or does not match. c handles arrays of
 * root views, and collectDependencies returns the other mappers whose layouts this table does not
 * cover. getLayoutId turns a tag-style name into a layout id through a shared lookup map.
 */
package com.syvidex.features.cyritra;

import layoutlookup.LayoutIdLookup;

import formatting.Logger;

import app.ui.binding.WebViewFragmentBinding;
import app.ui.binding.ActionButtonsBindingImpl;
import app.ui.binding.ItemActionBindingImpl;
import app.ui.binding.ToggleButtonsBindingImpl;
import app.ui.binding.ToggleButtonsBindingAltImpl;
import app.ui.binding.CardTextBindingImpl;
import app.ui.binding.LinearButtonBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each R.layout id to a case index from 1 to 6. SparseIntArray.get returns 0 for an
     * absent key, so b and c treat any value at or below 0 as a layout this mapper does not own.
     */
    public static final SparseIntArray layoutIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(6);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.fragment_bibit_ui, 1);
        layoutIds.put(R.layout.fragment_general_error_bottom_sheet, 2);
        layoutIds.put(R.layout.fragment_technical_error_bottom_sheet, 3);
        layoutIds.put(R.layout.fragment_webview_timeout_bottom_sheet, 4);
        layoutIds.put(R.layout.view_loading, 5);
        layoutIds.put(R.layout.view_no_connection, 6);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Seven mappers are added in a fixed order; the capacity of 10 only sizes the backing
        // array.
        ArrayList arrayList = new ArrayList(10);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.features.appcheck.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.features.appchooser.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.features.biometric.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.features.security.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.route.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding b(View view, int layoutId) {
        // For a layout outside the table, such as one owned by a dependency mapper, i is 0 and
        // null is returned before the tag is examined.
        int i = layoutIds.get(layoutId);
        if (i <= 0) {
            return null;
        }
        // From here on the layout is known to this mapper, so a missing tag is an error rather
        // than a reason to return null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (i) {
            case 1:
                if ("layout/fragment_bibit_ui_0".equals(tag)) {
                    return new WebViewFragmentBinding(null, view);
                }
                throw new IllegalArgumentException(Logger.concat("The tag for fragment_bibit_ui is invalid. Received: ", tag));
            case 2:
                if ("layout/fragment_general_error_bottom_sheet_0".equals(tag)) {
                    return new ActionButtonsBindingImpl(null, view);
                }
                throw new IllegalArgumentException(Logger.concat("The tag for fragment_general_error_bottom_sheet is invalid. Received: ", tag));
            case 3:
                if ("layout/fragment_technical_error_bottom_sheet_0".equals(tag)) {
                    return new ItemActionBindingImpl(null, view);
                }
                throw new IllegalArgumentException(Logger.concat("The tag for fragment_technical_error_bottom_sheet is invalid. Received: ", tag));
            case 4:
                if ("layout/fragment_webview_timeout_bottom_sheet_0".equals(tag)) {
                    return new ToggleButtonsBindingImpl(null, view);
                }
                // The same layout has a second tag for the sw600dp resource qualifier, so a root
                // tagged "layout-sw600dp/fragment_webview_timeout_bottom_sheet_0" gets
                // ToggleButtonsBindingAltImpl instead.
                if ("layout-sw600dp/fragment_webview_timeout_bottom_sheet_0".equals(tag)) {
                    return new ToggleButtonsBindingAltImpl(null, view);
                }
                throw new IllegalArgumentException(Logger.concat("The tag for fragment_webview_timeout_bottom_sheet is invalid. Received: ", tag));
            case 5:
                if ("layout/view_loading_0".equals(tag)) {
                    return new CardTextBindingImpl(null, view);
                }
                throw new IllegalArgumentException(Logger.concat("The tag for view_loading is invalid. Received: ", tag));
            case 6:
                if ("layout/view_no_connection_0".equals(tag)) {
                    return new LinearButtonBindingImpl(null, view);
                }
                throw new IllegalArgumentException(Logger.concat("The tag for view_no_connection is invalid. Received: ", tag));
            // Only reachable if layoutIds held a value outside 1 to 6.
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding c(View[] viewArr, int layoutId) {
        // No binding is ever built here. Null is returned for an empty array, an unknown layout or
        // a tagged first view. The only other case, a known layout whose first view has no tag,
        // throws.
        if (viewArr.length == 0 || layoutIds.get(layoutId) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String str) {
        Integer num;
        // A null name, or one absent from LayoutIdLookup.layoutIdMap, yields 0.
        if (str != null && (num = (Integer) LayoutIdLookup.layoutIdMap.get(str)) != null) {
            return num.intValue();
        }
        return 0;
    }
}

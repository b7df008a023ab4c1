/*
 * Data binding mapper for five invite and snackbar layouts. viewIdMap turns each layout resource
 * id into a local number from 1 to 5, and b picks a binding class from the root view's tag. The
 * tag names either the default layout folder or the sw600dp one, which is used on screens whose
 * smallest width is at least 600dp. A tag that matches neither throws. c only validates the first
 * view's tag, and getLayoutId resolves tags through LayoutIdLookup.
 */
package com.syvidex.features.ralrotix;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import barenglayout.LayoutIdLookup;

import app.ralrotix.databinding.BarengDualButtonAltBinding;
import app.ralrotix.databinding.BarengDualButtonBinding;
import app.ralrotix.databinding.BarengSingleButtonBinding;
import app.ralrotix.databinding.RalroTixAltBindingImpl;
import app.ralrotix.databinding.RalroTixBindingImpl;
import app.ralrotix.databinding.RalroTixHeaderBindingImpl;
import app.ralrotix.databinding.CardAltBinding;
import app.ralrotix.databinding.CardBinding;
import app.ralrotix.databinding.ShimmerListAltBindingImpl;
import app.ralrotix.databinding.ShimmerListBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Sized for the five entries added below; unknown ids read as 0.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray(5);
    static {
        viewIdMap.put(R.layout.fragment_invite_bottom_sheet, 1);
        viewIdMap.put(R.layout.fragment_invite_bottom_sheet_shimmer, 2);
        viewIdMap.put(R.layout.fragment_invite_empty_bottom_sheet, 3);
        viewIdMap.put(R.layout.fragment_invite_no_permission_bottom_sheet, 4);
        viewIdMap.put(R.layout.snackbar_limit, 5);
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list is built on each call, naming three mappers for layouts outside this module.
        ArrayList<DataBinderMapper> dependencies = new ArrayList(3);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.route.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding b(View view, int i) {
        int localizedLayoutId = viewIdMap.get(i);
        // Zero means the id is not one of these layouts, so the method falls through to return
        // null.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                // Each case compares exact tag strings, so the order of the two checks does not
                // change the result.
                switch(localizedLayoutId) {
                    case 1:
                        // Example: a view inflated from layout-sw600dp has the tag
                        // "layout-sw600dp/fragment_invite_bottom_sheet_0" and gets
                        // RalroTixAltBindingImpl; the default folder's tag gets
                        // RalroTixBindingImpl.
                        if ("layout-sw600dp/fragment_invite_bottom_sheet_0".equals(tag)) {
                            // The null first argument is passed to the binding constructor in the
                            // same way in every case.
                            return new RalroTixAltBindingImpl(null, view);
                        }

                        if ("layout/fragment_invite_bottom_sheet_0".equals(tag)) {
                            return new RalroTixBindingImpl(null, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_invite_bottom_sheet is invalid. Received: " + tag);
                    case 2:
                        if ("layout-sw600dp/fragment_invite_bottom_sheet_shimmer_0".equals(tag)) {
                            return new ShimmerListAltBindingImpl(null, view);
                        }

                        if ("layout/fragment_invite_bottom_sheet_shimmer_0".equals(tag)) {
                            return new ShimmerListBindingImpl(null, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_invite_bottom_sheet_shimmer is invalid. Received: " + tag);
                    case 3:
                        // Here the default tag is tested first and maps to
                        // RalroTixHeaderBindingImpl, while the sw600dp tag maps to
                        // BarengSingleButtonBinding.
                        if ("layout/fragment_invite_empty_bottom_sheet_0".equals(tag)) {
                            return new RalroTixHeaderBindingImpl(null, view);
                        }

                        if ("layout-sw600dp/fragment_invite_empty_bottom_sheet_0".equals(tag)) {
                            return new BarengSingleButtonBinding(null, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_invite_empty_bottom_sheet is invalid. Received: " + tag);
                    case 4:
                        if ("layout-sw600dp/fragment_invite_no_permission_bottom_sheet_0".equals(tag)) {
                            return new BarengDualButtonAltBinding(null, view);
                        }

                        if ("layout/fragment_invite_no_permission_bottom_sheet_0".equals(tag)) {
                            return new BarengDualButtonBinding(null, view);
                        }

                        throw new IllegalArgumentException("The tag for fragment_invite_no_permission_bottom_sheet is invalid. Received: " + tag);
                    // Example: R.layout.snackbar_limit maps to 5; the tag
                    // "layout-sw600dp/snackbar_limit_0" builds CardAltBinding, and
                    // "layout/snackbar_limit_0" builds CardBinding.
                    case 5:
                        if ("layout-sw600dp/snackbar_limit_0".equals(tag)) {
                            return new CardAltBinding(null, view);
                        }

                        if ("layout/snackbar_limit_0".equals(tag)) {
                            return new CardBinding(null, view);
                        }

                        throw new IllegalArgumentException("The tag for snackbar_limit is invalid. Received: " + tag);
                }
            }
        }

        return null;
    }

    @Override
    public ViewDataBinding c(View[] views, int i) {
        // With no views null is returned; otherwise a missing tag on the first view throws, and
        // every other path returns null.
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
        // Null tags return 0; unknown tags also return 0 because the lookup yields null.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = (Integer) LayoutIdLookup.keys.get(tag);
        return layoutId != null ? layoutId : 0;
    }
}

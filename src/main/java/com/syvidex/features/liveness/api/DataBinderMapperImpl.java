/*
 * Data binding mapper for the liveness API module, which owns one bound layout, fragment_liveness.
 * layoutIdMap turns that resource id into internal index 1. For that index, b reads the inflated
 * root's tag to pick the phone or sw600dp binding class, while c only rejects untagged roots and
 * otherwise returns null. Other layouts are left to the listed dependency mappers, and getLayoutId
 * resolves tag strings through LivenessApiLayoutIds.
 */
package com.syvidex.features.liveness.api;

import livenesslayouts.LivenessApiLayoutIds;

import livenessbinding.FragmentLivenessBinding;
import livenessbinding.FragmentLivenessTabletBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The index must stay above 0, because 0 is what SparseIntArray.get returns for an id that is
     * not registered.
     */
    private static final int LAYOUT_FRAGMENTLIVENESS = 1;
    public static final SparseIntArray layoutIdMap;

    static {
        layoutIdMap = new SparseIntArray(1);
        layoutIdMap.put(R.layout.fragment_liveness, LAYOUT_FRAGMENTLIVENESS);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.route.DataBinderMapperImpl());
        // shared/image's mapper joins when it is in the build (it waits for BaseBottomSheetFragment):
        // arrayList.add(new com.syvidex.shared.image.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        // Example: for R.layout.fragment_liveness this gives 1 and the switch runs; for any other
        // id it gives 0 and null is returned.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                // Only case 1 exists, so a positive index with no matching case falls out of the
                // switch to the null return.
                switch (localizedLayoutId) {
                    case 1:
                        // The tag tells which layout variant was inflated.
                        if ("layout/fragment_liveness_0".equals(tag)) {
                            return new FragmentLivenessBinding(null, view);
                        }
                        if ("layout-sw600dp/fragment_liveness_0".equals(tag)) {
                            return new FragmentLivenessTabletBinding(null, view);
                        }
                        // A tagged root whose tag matches neither variant throws instead of
                        // returning null, so a new qualified variant of this layout needs its own
                        // branch above.
                        throw new IllegalArgumentException("The tag for fragment_liveness is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding c(View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        // No multi-root layout is registered, so even fragment_liveness gets only this first-view
        // tag check and a null result.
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
        // Unknown tags and null tags both resolve to 0.
        Integer tmpVal = (Integer) LivenessApiLayoutIds.keys.get(tag);
        return tmpVal != null ? tmpVal : 0;
    }

}

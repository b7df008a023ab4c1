package com.syvidex.shared.partner;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.partner.databinding.PartnerHeaderBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Data binding mapper of the partner module, as the data-binding compiler writes it: it binds
 * partner_header (the partner screen's header over its web view).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIdMap;

    static {
        layoutIdMap = new SparseIntArray(1);
        layoutIdMap.put(R.layout.partner_header, 1);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        if (layoutIdMap.get(layoutId) > 0) {
            Object tag = view.getTag();
            if ("layout/partner_header_0".equals(tag)) {
                return new PartnerHeaderBindingImpl(null, view);
            }
            throw new IllegalArgumentException("The tag for partner_header is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public final ViewDataBinding c(View[] views, int layoutId) {
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        return "layout/partner_header_0".equals(tag) ? R.layout.partner_header : 0;
    }
}
